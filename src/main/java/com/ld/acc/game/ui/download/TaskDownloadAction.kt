/*
 * Binds a task and its update flag, so a caller passing only an ApkState still reaches the
 * three-argument download action.
 */
package com.ld.acc.game.ui.download

import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask

class TaskDownloadAction(
    private val onDownloadAction: (IApkDownloadTask, ApkState, Boolean) -> Unit,
    private val task: IApkDownloadTask,
    private val isUpdate: Boolean
) : (ApkState) -> Unit {
    override fun invoke(action: ApkState) {
        onDownloadAction(task, action, isUpdate)
    }
}
