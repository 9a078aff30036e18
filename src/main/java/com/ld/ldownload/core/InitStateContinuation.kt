/*
 * Runs the task's state initialisation when resumed, and holds only the task.
 */
package com.ld.ldownload.core

internal class InitStateContinuation(
    private val task: ApkDownloadTask,
) {
    suspend fun run() {
        task.initState()
    }
}
