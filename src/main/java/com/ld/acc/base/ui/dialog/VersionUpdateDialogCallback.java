/*
 * Binds one object to a selector and, when invoked, runs the matching version update dialog
 * action. What target must be depends on the selector. Selectors 0 to 2 expect a download task and
 * call its install, start-download or start helper. Any other value expects a downloading state
 * and returns the download fraction computed from it.
 */
package com.ld.acc.base.ui.dialog;

import com.ld.ldownload.ApkState;
import com.ld.ldownload.IApkDownloadTask;

import kotlin.jvm.functions.Function0;

public final class VersionUpdateDialogCallback implements Function0 {
    public final int selector;
    public final Object target;

    public VersionUpdateDialogCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return VersionUpdateDialogKt.installTaskOnClick((IApkDownloadTask) this.target);
            case 1:
                IApkDownloadTask iApkDownloadTask = (IApkDownloadTask) this.target;
                return VersionUpdateDialogKt.startDownloadOnClick(iApkDownloadTask);
            case 2:
                return VersionUpdateDialogKt.startTaskOnClick((IApkDownloadTask) this.target);
            // A target of the wrong type for its selector is accepted by the constructor and only
            // throws ClassCastException when invoke runs.
            default:
                return VersionUpdateDialogKt.getDownloadFraction((ApkState.Downloading) this.target);
        }
    }
}
