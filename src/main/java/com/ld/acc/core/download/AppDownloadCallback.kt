/*
 * Forwards download and install lifecycle events from the download library to AnalyticsManager,
 * and keeps no state of its own. Each callback maps DownloadParam the same way: extra1 is sent as
 * the game id and name as the game name, with null becoming an empty string. The download type is
 * "更新" when the package is already installed and "下载" otherwise. Every callback first skips tasks
 * whose extra2 equals GameType.Virtual.type. Failures reuse the pause event, so analytics sees
 * them as pauses with a reason. Update-available and launch callbacks report nothing.
 */
package com.ld.acc.core.download

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackDownloadFinish
import com.ld.acc.core.analytics.trackDownloadInstall
import com.ld.acc.core.analytics.trackDownloadInstallSuccess
import com.ld.acc.core.analytics.trackDownloadPause
import com.ld.acc.core.analytics.trackDownloadResume
import com.ld.acc.core.analytics.trackDownloadStart
import com.ld.acc.core.data.module.GameType
import com.ld.ldownload.Progress
import com.ld.ldownload.callback.ApkDownloadCallback
import com.ld.ldownload.core.DownloadParam

class AppDownloadCallback : ApkDownloadCallback {
    override fun onDownloadStarted(
        param: DownloadParam,
        progress: Progress,
    ) {
        // Virtual tasks send no analytics; the same extra2 check guards every reporting callback
        // below.
        if (param.extra2 != GameType.Virtual.type) {
            AnalyticsManager.trackDownloadStart(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadType = if (param.isPackageInstalled()) "更新" else "下载",
            )
        }
    }

    override fun onDownloadResumed(
        param: DownloadParam,
        progress: Progress,
    ) {
        if (param.extra2 != GameType.Virtual.type) {
            // Unlike the start event, resume also carries the download id and the total size
            // string taken from progress.
            AnalyticsManager.trackDownloadResume(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadId = param.downloadId,
                downloadType = if (param.isPackageInstalled()) "更新" else "下载",
                fileSize = progress.totalSizeStr(),
            )
        }
    }

    override fun onDownloadPaused(
        param: DownloadParam,
        progress: Progress,
    ) {
        if (param.extra2 != GameType.Virtual.type) {
            // Here the pause reason is a fixed literal, so every pause arriving through this
            // callback is recorded as user-initiated.
            AnalyticsManager.trackDownloadPause(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadId = param.downloadId,
                downloadType = if (param.isPackageInstalled()) "更新" else "下载",
                instantSpeed = progress.downloadSpeedStr(),
                pauseReason = "用户主动暂停",
                fileSize = progress.totalSizeStr(),
            )
        }
    }

    override fun onDownloadFailed(
        param: DownloadParam,
        progress: Progress,
        error: Throwable,
    ) {
        if (param.extra2 != GameType.Virtual.type) {
            // A failure is sent as a pause event, with the error message as the reason and "未知错误"
            // when the message is null.
            AnalyticsManager.trackDownloadPause(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadId = param.downloadId,
                downloadType = if (param.isPackageInstalled()) "更新" else "下载",
                instantSpeed = progress.downloadSpeedStr(),
                pauseReason = error.message ?: "未知错误",
                fileSize = progress.totalSizeStr(),
            )
        }
    }

    override fun onDownloadCompleted(
        param: DownloadParam,
        progress: Progress,
        filePath: String,
    ) {
        if (param.extra2 != GameType.Virtual.type) {
            // The completed file path is not reported; only ids, download type and total size are
            // sent.
            AnalyticsManager.trackDownloadFinish(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadId = param.downloadId,
                downloadType = if (param.isPackageInstalled()) "更新" else "下载",
                fileSize = progress.totalSizeStr(),
            )
        }
    }

    override fun onInstallStarted(
        param: DownloadParam,
        filePath: String,
    ) {
        if (param.extra2 != GameType.Virtual.type) {
            // The install-start event carries no download type or size, only identifiers.
            AnalyticsManager.trackDownloadInstall(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
                downloadId = param.downloadId,
            )
        }
    }

    /**
     * Only a successful install sends this event.
     */
    override fun onInstallCompleted(
        param: DownloadParam,
        success: Boolean,
    ) {
        if (success && param.extra2 != GameType.Virtual.type) {
            AnalyticsManager.trackDownloadInstallSuccess(
                gameId = param.extra1 ?: "",
                gameName = param.name ?: "",
                packageName = param.packageName,
            )
        }
    }

    /**
     * Intentionally reports nothing for this callback.
     */
    override fun onAppUpdateAvailable(
        param: DownloadParam,
        currentVersion: String?,
        newVersion: String?,
    ) {
    }

    override fun onAppLaunched(param: DownloadParam) {
    }
}
