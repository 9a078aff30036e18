/*
 * Handles a finished APK download by finding its download task, then, in a GlobalScope coroutine,
 * tracking an import click, installing the file into the virtual environment and tracking the
 * outcome with its duration. The result goes to onInstallResult on the main thread, and the
 * download task is removed only after a successful install.
 */
package com.ld.acc.base.ui

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.Progress
import com.ld.ldownload.callback.ApkDownloadCallback
import com.ld.ldownload.core.DownloadParam

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载回调：下载完成后自动导入虚拟环境并上报导入结果
 * @param onInstallResult 安装结果回调
 * @param uninstallFirst 安装时是否先卸载
 */
class VirtualGameDownloadCallback(
    val source: String,
    val originPackageName: String,
    val uninstallFirst: Boolean = false,
    val onInstallResult: ((success: Boolean) -> Unit)? = null,
) : ApkDownloadCallback {
    override fun onDownloadCompleted(param: DownloadParam, progress: Progress, filePath: String) {
        // If no task matches the package name and URL, the method returns without tracking,
        // installing or calling onInstallResult.
        val task =
            LDownloadManager.getApkDownloadTask(param.packageName, param.url) ?: return
        // A task without a file also ends here silently.
        val file = task.file() ?: return
        GlobalScope.launch {
            AnalyticsManager.trackEvent(
                "CloudImportClick",
                AnalyticsManager.ParamsBuilder()
                    .putString("source_entrance", source)
                    .putString("game_id", task.param.extra1 ?: "")
                    .putString("game_name", task.param.name ?: "")
                    .putString("package_name", task.param.packageName)
                    .putString("Import_type", "auto")
                    .putString("Import_id", task.progress.totalSizeStr())
                    .build()
            )
            // Timing covers only the install call, not the analytics events around it.
            val startTime = System.currentTimeMillis()
            val result = VirtualAppManager.installPackageWithFile(file, originPackageName, uninstallFirst)
            // A null result counts as a failure, and its failure_reason then falls back to the
            // default text.
            val success = result?.isSuccess == true
            val duration = System.currentTimeMillis() - startTime
            // Duration is sent in whole seconds by integer division, so 2999 ms is reported as 2.
            AnalyticsManager.trackEvent(
                "CloudImportResult",
                AnalyticsManager.ParamsBuilder()
                    .putString("source_entrance", source)
                    .putString("game_id", task.param.extra1 ?: "")
                    .putString("game_name", task.param.name ?: "")
                    .putString("package_name", task.param.packageName)
                    .putString("Import_id", task.progress.totalSizeStr())
                    .putString("Import_type", "auto")
                    .putString("cloudimport_status", if (success) "SUCCESS" else "FAIL")
                    .putString("cloudImport_duration", (duration / 1000).toString())
                    .putString("failure_reason", result?.errorMsg ?: "未知原因")
                    .build()
            )
            task.file()
            // withContext suspends until the callback returns on the main thread, so the task
            // removal below always happens after it.
            withContext(Dispatchers.Main) {
                onInstallResult?.invoke(success)
            }
            // On failure the download task is left in place.
            if (success) {
                task.removeSuspend()
            }
        }
    }
}
