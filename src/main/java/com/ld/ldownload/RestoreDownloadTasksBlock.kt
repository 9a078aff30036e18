package com.ld.ldownload

import com.ld.ldownload.utils.log

/**
 * 恢复下载任务：预热下载任务并清理已安装记录
 */
suspend inline fun RestoreDownloadTasksBlock() {
    // One shared try: if prewarming throws, cleaning installed records is skipped.
    try {
        // 预热所有下载任务
        LDownloadManager.prewarmTasks()

        // 清理已安装记录
        LDownloadManager.checkAndCleanInstalledRecords()
    } catch (e: Exception) {
        // Only logged, not rethrown, so the caller continues.
        "DownloadManager: failed to restore download tasks - ${e.message}".log()
    }
}
