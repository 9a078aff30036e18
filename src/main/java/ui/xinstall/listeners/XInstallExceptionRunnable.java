/*
 * Runnable that carries an XInstallActivity and an exception. When run, it reports the exception
 * through one of three activity error handlers chosen by kind, wherever the runnable is later
 * executed.
 */
package ui.xinstall.listeners;

import com.ld.xinstall.ui.XInstallActivity;

public final class XInstallExceptionRunnable implements Runnable {
    public final int kind;
    public final XInstallActivity activity;
    public final Exception exception;

    public XInstallExceptionRunnable(XInstallActivity activity, Exception exception, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Kind 0 reports an extract error, kind 1 a load error, and any other value an
        // install-start error. The stored exception is passed as given, so a null reaches the
        // handler unchanged.
        switch (this.kind) {
            case 0:
                XInstallActivity.reportApkExtractError(this.activity, this.exception);
                return;
            case 1:
                {
                    Exception e = this.exception;
                    XInstallActivity.reportApkLoadError(this.activity, e);
                    return;
                }
            default:
                {
                    Exception arg = this.exception;
                    XInstallActivity.reportInstallStartError(this.activity, arg);
                    return;
                }
        }
    }
}
