/*
 * Adds a game to the virtual space by package name, showing it on the view model's list as
 * installing before the install call and taking it off again whenever the install does not succeed
 * or throws. A failure whose error message is 请先下载游戏 opens an error dialog instead of a toast.
 * Confirming that dialog goes through launchGuideIfConfirmed, which navigates to the game guide
 * only when a download guide exists.
 */
package com.ld.acc.base.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the installing state first. A failed or null result takes the game off the list again.
 * An exception also takes the game off the list and is logged and shown; cancellation is rethrown.
 */
suspend fun importVirtualApp(
    viewModel: GameServiceSelectionViewModel,
    game: IGameInfo,
    context: Context,
    hasDownloadGuide: Boolean?
) {
    try {
        // 立即显示安装中状态
        viewModel.notifyVirtualGameAdded(game, VirtualAppManager.ActionStatus.Installing)

        // 调用安装方法
        val installResult = VirtualAppManager.installPackage(
            context = context,
            packageName = game.packageId
        )

        // Only an explicit success counts, so a null result takes the failure branch and its
        // message is logged and shown as null.
        if (installResult?.isSuccess == true) {
            LogUtils.d("GameServiceVM", "虚拟应用导入成功: ${game.packageId}")
        } else {
            viewModel.notifyVirtualGameRemove(game)
            // 显示错误信息
            if (installResult?.errorMsg == "请先下载游戏") {
                // The confirm label follows hasDownloadGuide, so a null or false value shows 确定
                // with the same callback.
                viewModel.navigator.navigateToErrorDialogWithCallback(
                    "如有问题，可前往帮助与反馈",
                    "请先安装游戏后加速",
                    confirmText = if (hasDownloadGuide == true) "下载指南" else "确定",
                    cancelText = "取消",
                    onConfirm = {
                        // 跳转到游戏指南，使用主线程
                        launchGuideIfConfirmed(
                            hasDownloadGuide,
                            viewModel,
                            game
                        )
                    }
                )
            } else {
                ToastUtils.showShortToast("导入应用失败: ${installResult?.errorMsg}")
            }
            LogUtils.e(
                "GameServiceVM",
                "虚拟应用导入失败: ${game.packageId}, msg = ${installResult?.errorMsg ?: null}"
            )
        }
    } catch (e: Exception) {
        // The game is removed before the cancellation check, so a cancelled import also clears its
        // installing entry.
        viewModel.notifyVirtualGameRemove(game)
        if (e is CancellationException) throw e
        ToastUtils.showShortToast("导入应用失败: ${e.message}")
        LogUtils.e("GameServiceVM", "导入虚拟应用异常", e)
    }
}

private fun launchGuideIfConfirmed(
    confirm: Boolean?,
    viewModel: GameServiceSelectionViewModel,
    game: IGameInfo
) {
    if (confirm == true) {
        // onConfirm is a plain callback, so navigation is launched in viewModelScope on Main and
        // is cancelled along with the view model.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.navigator.navigateToGameGuide(
                game.id, game.gameName
            )
        }
    }
}
