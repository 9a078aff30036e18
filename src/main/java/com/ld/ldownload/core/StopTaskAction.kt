/*
 * Stops a task: dequeues it, cancels its job if present, then reports the stop to the task and its
 * notification.
 */
package com.ld.ldownload.core

open class StopTaskAction(private val task: BaseDownloadTask) {
    open suspend operator fun invoke() {
        task.config.queue.dequeue(task)
        task.downloadJob?.cancel()

        task.onStopped()
        // 更新通知
        task.notificationIntegration?.onDownloadStoppedOrRemove(task)
    }
}
