/*
 * Runs the task's error handling, passing null to onError.
 */
package com.ld.ldownload.core

class ErrorContinuation(
    private val task: ApkDownloadTask,
) {
    suspend fun run() {
        task.onError(null)
    }
}
