/*
 * Resuming queries the task's current progress and discards the returned value.
 */
package com.ld.ldownload.core

internal class QueryProgressContinuation(private val task: BaseDownloadTask) {
    suspend fun resume() {
        task.queryCurrentProgress()
    }
}
