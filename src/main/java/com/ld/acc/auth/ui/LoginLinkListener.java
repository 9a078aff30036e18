/*
 * Supplies a click listener for annotated text links that opens the user agreement for kind 0, or
 * the privacy policy for any other kind, through LoginScreenBody.Companion using the captured
 * context.
 */
package com.ld.acc.auth.ui;

import android.content.Context;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

public final class LoginLinkListener implements LinkInteractionListener {
    public final int kind;
    public final Context context;

    public LoginLinkListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(LinkAnnotation linkAnnotation) {
        // The clicked LinkAnnotation is ignored and only kind decides which page opens, so two
        // distinct links need two listener instances.
        switch (this.kind) {
            case 0:
                LoginScreenBody.Companion.openUserAgreement(this.context);
                return;
            default:
                LoginScreenBody.Companion.openPrivacyPolicy(this.context);
                return;
        }
    }
}
