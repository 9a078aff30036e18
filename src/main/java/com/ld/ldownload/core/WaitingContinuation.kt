package com.ld.ldownload.core

internal class WaitingContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.onWaiting; whatever it throws reaches the caller.
     */
    suspend fun run() {
        task.onWaiting()
    }
}
