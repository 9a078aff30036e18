/*
 * Runnable whose kind selects one action: calling XInstallActivity.killAppProcess, storing the
 * running thread's id in a Sentry utility field, or calling SentryNdk.a.
 */
package ui.xinstall.listeners;

import com.ld.xinstall.ui.XInstallActivity;

import io.sentry.android.ndk.SentryNdk;

public final class SentryInitRunnable implements Runnable {
    public final int kind;

    public SentryInitRunnable(int i) {
        this.kind = i;
    }

    private final void doNothing() {
    }

    @Override
    public final void run() {
        // Kind 1 returns with no effect. Kind 2 must run on the thread whose id should be stored,
        // because Process.myTid reads the id of the calling thread.
        switch (this.kind) {
            case 0:
                XInstallActivity.killAppProcess();
                return;
            case 1:
                break;
            case 2:
                // Records the id of the thread this runs on.
                io.sentry.android.core.internal.util.f.b = android.os.Process.myTid();
                break;
            default:
                SentryNdk.a();
                return;
        }
    }
}
