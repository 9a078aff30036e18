/*
 * Because invoke is not marked operator, callers must write invoke() explicitly; it calls
 * removeSuspend.
 */
package com.ld.ldownload.core

internal class RemoveTaskLambda(private val task: BaseDownloadTask) {
    suspend fun invoke() {
        task.removeSuspend()
    }
}
