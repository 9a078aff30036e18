/*
 * Routes a clicked link in Compose text to an action chosen by kind: opening the user agreement,
 * opening the privacy policy, or a navigator action.
 */
package com.ld.acc.core.privacy;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import com.ld.acctor.navigation.AppNavigatorImpl;

public final class LinkClickDispatcher implements LinkInteractionListener {
    public final int kind;
    public final Object target;

    public LinkClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(LinkAnnotation linkAnnotation) {
        // The target must match the kind, a PrivacyAgreementManager for 0 and 1 and an
        // AppNavigatorImpl for any other value, or the cast throws; the default branch ignores the
        // clicked annotation.
        switch (this.kind) {
            case 0:
                ((PrivacyAgreementManager) target).openUserAgreement(linkAnnotation);
                return;
            case 1:
                ((PrivacyAgreementManager) target).openPrivacyPolicy(linkAnnotation);
                return;
            default:
                ((AppNavigatorImpl) target).joinQQGroup();
                return;
        }
    }
}
