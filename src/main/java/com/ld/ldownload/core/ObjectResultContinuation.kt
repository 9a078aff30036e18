package com.ld.ldownload.core

internal class ObjectResultContinuation(
    private val task: ApkDownloadTask
) {
    /**
     * Delegates to task.prepareDownload; this wrapper keeps nothing but the task.
     */
    suspend fun run() {
        task.prepareDownload()
    }
}
