package com.ld.ldownload

import com.ld.ldownload.utils.log
import kotlin.coroutines.cancellation.CancellationException

/**
 * 恢复下载任务：预热下载任务并清理已安装记录
 */
suspend inline fun RestoreDownloadTasksBlock() {
    // Each step has its own try, so a failed prewarm does not skip cleaning installed records.
    try {
        // 预热所有下载任务
        LDownloadManager.prewarmTasks()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        "DownloadManager: failed to restore download tasks - ${e.message}".log()
    }

    try {
        // 清理已安装记录
        LDownloadManager.checkAndCleanInstalledRecords()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other errors are only logged, not rethrown, so the caller continues.
        "DownloadManager: failed to restore download tasks - ${e.message}".log()
    }
}
