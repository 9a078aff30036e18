package com.ld.ldownload.core

internal class TaskStepLambda(private val task: BaseDownloadTask) {
    suspend operator fun invoke() {
        // Suspending step whose only work is moving the task to Waiting.
        task.onWaiting()
    }
}
