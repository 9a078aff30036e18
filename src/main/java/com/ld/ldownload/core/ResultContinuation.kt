package com.ld.ldownload.core

internal class ResultContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.onSucceed; whatever it throws reaches the caller.
     */
    suspend fun run() {
        task.onSucceed()
    }
}
