/*
 * Wraps the view model's download-action handler as a function object, forwarding the task, state
 * and partial flag unchanged.
 */
package com.ld.acc.game.ui.download

import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask

class OnDownloadActionFunction(private val viewModel: DownloadViewModel) : (IApkDownloadTask, ApkState, Boolean) -> Unit {
    override operator fun invoke(task: IApkDownloadTask, state: ApkState, isPartial: Boolean) = viewModel.onDownloadAction(task, state, isPartial)
}
