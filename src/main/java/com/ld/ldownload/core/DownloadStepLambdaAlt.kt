package com.ld.ldownload.core

/**
 * Same single step as DownloadStepLambda: persists the task's state.
 */
internal class DownloadStepLambdaAlt(private val task: ApkDownloadTask) {
    suspend operator fun invoke() {
        task.persistState()
    }
}
