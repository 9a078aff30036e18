package com.ld.ldownload.core

internal class SucceedContinuation(
    private val task: ApkDownloadTask,
) {
    /**
     * Delegates to task.onSucceed; whatever it throws reaches the caller.
     */
    suspend fun run() {
        task.onSucceed()
    }
}
