/*
 * Click listener bound to one XInstallActivity; kind picks which static handler receives the
 * activity and the clicked view: install, retry, open app or close.
 */
package ui.xinstall.listeners;

import android.view.View;

import com.ld.xinstall.ui.XInstallActivity;

public final class XInstallClickListener implements View.OnClickListener {
    public final int kind;
    public final XInstallActivity activity;

    public XInstallClickListener(XInstallActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 map to install, retry and open; every other kind, including negative
        // values, is treated as close.
        switch (this.kind) {
            case 0:
                XInstallActivity.onInstallClicked(this.activity, view);
                return;
            case 1:
                XInstallActivity.onRetryClicked(this.activity, view);
                return;
            case 2:
                XInstallActivity.onOpenAppClicked(this.activity, view);
                return;
            default:
                XInstallActivity.onCloseClicked(this.activity, view);
                return;
        }
    }
}
