package com.ld.acc.core.sdk;

import android.view.View;

public final class OneKeyLoginRunnable implements Runnable {
    public final int kind;
    public final View view;

    public OneKeyLoginRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 0 runs the privacy-page delegate's step on the view, every other kind the login-page one.
        switch (this.kind) {
            case 0:
                OneKeyLoginPrepareDelegate.Companion.updatePrivacyText(view);
                return;
            default:
                OneKeyLoginViewDelegate.Companion.adjustBackgroundHeight(view);
                return;
        }
    }
}
