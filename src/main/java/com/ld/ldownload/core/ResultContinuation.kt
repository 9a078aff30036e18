package com.ld.ldownload.core

internal class ResultContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.verifyDownload; whatever it throws reaches the caller.
     */
    suspend fun run() {
        task.verifyDownload()
    }
}
