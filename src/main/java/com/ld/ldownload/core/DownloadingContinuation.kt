package com.ld.ldownload.core

internal class DownloadingContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.onDownloading; this wrapper adds no logic itself.
     */
    suspend fun run() {
        task.onDownloading()
    }
}
