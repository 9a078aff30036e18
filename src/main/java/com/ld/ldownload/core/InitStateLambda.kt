/*
 * Suspending callable whose only work is calling initState on the wrapped task.
 */
package com.ld.ldownload.core

internal class InitStateLambda(private val task: ApkDownloadTask) {
    suspend operator fun invoke() {
        task.initState()
    }
}
