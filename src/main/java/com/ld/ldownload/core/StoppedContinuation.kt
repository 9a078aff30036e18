package com.ld.ldownload.core

internal class StoppedContinuation(
    private val task: ApkDownloadTask
) {
    /**
     * Delegates to task.onStopped; this wrapper keeps nothing but the task.
     */
    suspend fun run() {
        task.onStopped()
    }
}
