/*
 * Installs the task's downloaded APK through the app context when the task ends up Succeed,
 * notifying the callback dispatcher first.
 */
package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.utils.installApk
import com.ld.ldownload.utils.log

internal class InstallApkAction(
    private val task: ApkDownloadTask
) {
    suspend fun run() {
        // Correcting first means the Succeed check below reads the adjusted state rather than a
        // stale one.
        task.correctState()
        val finalFile = task.file()
        if (task.apkStateHolder.value.currentState is ApkState.Succeed && finalFile != null && finalFile.exists()) {
            task.callbackDispatcher?.dispatchInstallStarted(task.param, finalFile.absolutePath)
            ContextHolder.context.installApk(finalFile)
        } else {
            log("Cannot install, state is not Succeed or file is missing after correction.")
        }
    }
}
