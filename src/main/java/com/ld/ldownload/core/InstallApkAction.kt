package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.utils.installApk
import com.ld.ldownload.utils.log

class InstallApkAction(
    private val task: ApkDownloadTask
) {
    suspend fun run() {
        task.finishDownload()
        val finalFile = task.file()
        // Install only if finishing left the state Succeed and the file still exists; otherwise
        // only log.
        if (task.apkStateHolder.currentState is ApkState.Succeed && finalFile != null && finalFile.exists()) {
            task.callbackDispatcher?.dispatchInstallStarted(task.param, finalFile.absolutePath)
            installApk(ContextHolder.context, finalFile)
        } else {
            log("Cannot install, state is not Succeed or file is missing after correction.")
        }
    }
}
