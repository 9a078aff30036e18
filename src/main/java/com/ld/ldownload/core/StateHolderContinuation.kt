package com.ld.ldownload.core

internal class StateHolderContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.fetchDownload; whatever it throws reaches the caller.
     */
    suspend fun run() {
        task.fetchDownload()
    }
}
