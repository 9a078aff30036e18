package com.ld.acc.base.ui

import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.ldownload.LDownloadManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uninstalls the game from the virtual space. On success, its download task is removed as well.
 * Exceptions other than cancellation are shown as a toast and not rethrown.
 */
suspend fun handleVirtualDownloadUninstall(
    game: IGameInfo,
    onInstallResult: ((Boolean) -> Unit)?
) {

    try {
        LogUtils.d(
            "GameServiceVM",
            "开始卸载虚拟应用: ${game.packageId}"
        )

        val uninstallResult = VirtualAppManager.uninstallApp(
            packageName = game.packageId,
            userId = -1
        )

        // Always called with false, before the result is checked.
        onInstallResult?.invoke(false)
        if (uninstallResult) {
            LogUtils.d("GameServiceVM", "虚拟应用卸载成功: ${game.packageId}")

            LDownloadManager.getApkDownloadTask(
                game.getDownloadPackageId(),
                game.downloadUrl
            )?.removeSuspend()
        } else {
            LogUtils.e("GameServiceVM", "虚拟应用卸载失败: ${game.packageId}")
            ToastUtils.showShortToast("卸载失败")
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        LogUtils.e("GameServiceVM", "卸载虚拟应用异常", e)
        ToastUtils.showShortToast("卸载异常: ${e.message}")
    }
}
