/*
 * Deletes a game's download task while a loading indicator shows, then resets the package's action
 * status to Idle, removes the game from the order manager by its id and clears the swiped item.
 * Any exception instead ends up as an error string in the UI state.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.loading.LoadingUtils
import com.ld.ldownload.IApkDownloadTask
import kotlinx.coroutines.delay

/**
 * 删除应用游戏
 *
 * 此函数用于删除游戏的下载任务并将游戏从虚拟空间中移除，失败时更新UI状态
 *
 * @param downloadTask 游戏下载任务对象，用于管理游戏下载过程
 * @param gameName 游戏名称，用于显示和日志记录
 * @param gamePackageId 游戏包ID，用于标识游戏
 * @param viewModel 视图模型对象，用于更新UI状态和管理游戏数据
 * @param gameData 游戏数据对象，用于获取游戏ID
 */
internal suspend fun confirmUninstallAppGame(
    downloadTask: IApkDownloadTask,
    gameName: String,
    gamePackageId: String,
    viewModel: VASpaceViewModel,
    gameData: IGameInfo,
) {
    try {
        LoadingUtils.show()
        downloadTask.removeSuspend()
        // 延迟200ms后关闭loading
        delay(200)
        // The indicator closes only after the 200 ms delay, so it stays visible at least that long
        // even when the removal returns at once.
        LoadingUtils.dismiss()
        LogUtils.d("VASpaceViewModel", "已删除下载任务: $gameName")
        // The status is keyed by package id, while the order manager below removes the game by
        // gameData.id.
        VirtualAppManager.updateActionStatus(
            gamePackageId,
            VirtualAppManager.ActionStatus.Idle
        )
        val gameOrderManager =
            viewModel.gameOrderManager.get()
        gameOrderManager.removeVirtualGame(gameData.id)
        viewModel.setSwipedItem(null)
    } catch (e: Exception) {
        // Loading is dismissed here too, because a throw from removeSuspend would skip the dismiss
        // inside the try block and leave the indicator showing.
        LoadingUtils.dismiss()
        LogUtils.e("VASpaceViewModel", "删除下载任务失败: $gameName", e)
        // 显示错误信息
        viewModel._uiState.value =
            viewModel._uiState.value.copy(
                error = "删除失败: ${e.message}"
            )
    }
}
