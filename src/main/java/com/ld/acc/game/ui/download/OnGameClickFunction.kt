/*
 * Adapts the view model's game-click handler into a function value that forwards each task.
 */
package com.ld.acc.game.ui.download

import com.ld.ldownload.IApkDownloadTask

class OnGameClickFunction(private val viewModel: DownloadViewModel) : (IApkDownloadTask) -> Unit {
    override operator fun invoke(task: IApkDownloadTask) = viewModel.onGameClick(task)
}
