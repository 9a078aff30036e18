/*
 * Click listener that carries a target and a second object and, on click, passes both plus the
 * clicked view to one of three static handlers chosen by kind.
 */
package ui.xinstall.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ld.acc.core.sdk.UserSdkManager$oneKeyLoginPrepare$3;
import com.ld.xinstall.ui.XInstallActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import kotlin.jvm.functions.Function0;

public final class DialogSnackbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object listener;
    public final Object target;

    public DialogSnackbarClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.listener = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a Dialog and a Function0, kind 1 a Snackbar and its click listener, and
        // any other kind a PhoneNumberAuthHelper and a Function0. If a target's type does not
        // match its kind, the cast throws ClassCastException at click time, not at construction.
        switch (this.kind) {
            case 0:
                XInstallActivity.onDialogPositiveClick((Dialog) this.target, (Function0) this.listener, view);
                return;
            case 1:
                Snackbar.a((Snackbar) this.target, (View.OnClickListener) this.listener, view);
                return;
            default:
                UserSdkManager$oneKeyLoginPrepare$3.dismissLoginPage((PhoneNumberAuthHelper) this.target, (Function0) this.listener, view);
                return;
        }
    }
}
