package com.ld.ldownload.core

/**
 * Same single step as PersistStateLambda: persists the task's state.
 */
internal class PersistStateLambdaAlt(private val task: ApkDownloadTask) {
    suspend operator fun invoke() {
        task.persistState()
    }
}
