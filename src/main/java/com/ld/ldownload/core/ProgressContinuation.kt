package com.ld.ldownload.core

internal class ProgressContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.loadProgress; this wrapper adds no logic itself.
     */
    suspend fun run() {
        task.loadProgress()
    }
}
