/*
 * Runnable bound to one XInstallActivity. When run, it calls one of four static activity steps
 * chosen by kind: refreshing the UI, loading APK info in the background, continuing the install
 * animation, or running the installation.
 */
package ui.xinstall.listeners;

import com.ld.xinstall.ui.XInstallActivity;

public final class XInstallActivityRunnable implements Runnable {
    public final int kind;
    public final XInstallActivity activity;

    public XInstallActivityRunnable(XInstallActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2, for example 5 or -1, runs the installation.
        switch (this.kind) {
            case 0:
                XInstallActivity.refreshUi(this.activity);
                return;
            case 1:
                XInstallActivity.loadApkInfoInBackground(this.activity);
                return;
            case 2:
                XInstallActivity.continueInstallingAnimation(this.activity);
                return;
            default:
                XInstallActivity.runInstallation(this.activity);
                return;
        }
    }
}
