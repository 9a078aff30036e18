/*
 * Resuming only passes the held task to BaseDownloadTask.removeTask.
 */
package com.ld.ldownload.core

internal class MutexContinuation(private val task: BaseDownloadTask) {
    suspend fun resume() {
        BaseDownloadTask.removeTask(task)
    }
}
