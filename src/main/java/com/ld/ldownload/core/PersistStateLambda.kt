/*
 * Suspending callable whose only work is calling persistState on the wrapped task.
 */
package com.ld.ldownload.core

internal class PersistStateLambda(private val task: ApkDownloadTask) {
    suspend operator fun invoke() {
        task.persistState()
    }
}
