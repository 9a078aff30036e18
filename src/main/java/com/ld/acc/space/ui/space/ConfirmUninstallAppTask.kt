/*
 * Cancels an in-progress update by deleting its download task behind a loading indicator, then
 * resets the package's action status to Idle. A failure shows a cancel error in the UI state.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.loading.LoadingUtils
import com.ld.ldownload.IApkDownloadTask
import kotlinx.coroutines.delay

/**
 * 确认卸载更新中的应用
 *
 * @param downloadTask 下载任务实例
 * @param gameName 游戏名称
 */
internal suspend fun confirmUninstallAppTask(
    downloadTask: IApkDownloadTask,
    gameName: String,
    packageId: String,
    viewModel: VASpaceViewModel
) {
    try {
        LoadingUtils.show()
        downloadTask.removeSuspend()
        // 延迟200ms后关闭loading
        delay(200)
        LoadingUtils.dismiss()
        LogUtils.d("VASpaceViewModel", "已取消更新下载任务: $gameName")
        VirtualAppManager.updateActionStatus(packageId, VirtualAppManager.ActionStatus.Idle)
        val gameOrderManager =
            viewModel.gameOrderManager.get()
        // Unlike confirmUninstallAppGame, the game stays in the list. Only its temporarily-added
        // flag is cleared, keyed by package id.
        gameOrderManager.clearTemporarilyAddedFlag(packageId)
        viewModel.setSwipedItem(null)
    } catch (e: Exception) {
        // This dismisses the indicator if removeSuspend threw before the dismiss above.
        LoadingUtils.dismiss()
        LogUtils.e("VASpaceViewModel", "取消更新下载任务失败: $gameName", e)
        // 显示错误信息
        viewModel._uiState.value =
            viewModel._uiState.value.copy(
                error = "取消失败: ${e.message}"
            )
    }
}
