/*
 * Resuming calls the task's progress listener notifier with a null progress.
 */
package com.ld.ldownload.core

internal class NotifyProgressContinuation(private val task: BaseDownloadTask) {
    suspend fun resume() {
        task.notifyProgressListener(null)
    }
}
