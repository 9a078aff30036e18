/*
 * Zero-argument function bound to an XInstallActivity; invoking it returns the result of one of
 * two static dialog callbacks.
 */
package ui.xinstall.listeners;

import com.ld.xinstall.ui.XInstallActivity;

import kotlin.jvm.functions.Function0;

public final class XInstallFunction0 implements Function0 {
    public final int kind;
    public final XInstallActivity activity;

    public XInstallFunction0(XInstallActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 exits after the permission dialog; every other kind requests install
        // permission.
        switch (this.kind) {
            case 0:
                return XInstallActivity.exitAfterPermissionDialog(this.activity);
            default:
                return XInstallActivity.requestInstallPermissionFromDialog(this.activity);
        }
    }
}
