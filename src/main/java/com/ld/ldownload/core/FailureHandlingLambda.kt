package com.ld.ldownload.core

import com.ld.ldownload.utils.exFiltrate

/**
 * Reports a download error to the task, then hands it to the configured failure handler.
 */
internal class FailureHandlingLambda(
    private val task: BaseDownloadTask,
    private val error: Throwable,
) {
    
    suspend operator fun invoke() {
        // The task gets the filtered error, while the failure handler receives the original one.
        task.onError(error.exFiltrate(task.downloader?.file()))
        task.config.failureHandler.handleFailure(
            task.param.url, error, task.config.networkChecker
        )
    }
}
