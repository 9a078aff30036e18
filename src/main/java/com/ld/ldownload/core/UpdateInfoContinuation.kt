/*
 * Resuming calls updateInfo on the task with null for all six arguments.
 */
package com.ld.ldownload.core

internal class UpdateInfoContinuation(private val task: ApkDownloadTask) {
    suspend fun resume() {
        task.updateInfo(null, null, null, null, null, null)
    }
}
