package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.utils.log

/**
 * Launches the downloaded app if the task state is Open after it has been updated.
 */
internal class ApkOpenLauncher(private val task: ApkDownloadTask) {
    
    suspend operator fun invoke() {
        // finishDownload runs first so the state checked below reflects the updated task, not the
        // state before finishing.
        task.finishDownload()
        if (task.apkStateHolder.value.currentState is ApkState.Open) {
            try {
                val packageManager = ContextHolder.context.packageManager
                val launchIntent = packageManager.getLaunchIntentForPackage(task.param.packageName)
                if (launchIntent != null) {
                    // Fires only when a launch intent exists, and before startActivity, so it is
                    // dispatched even if starting the activity throws.
                    task.callbackDispatcher?.dispatchAppLaunched(task.param)
                    ContextHolder.context.startActivity(launchIntent)
                }
            } catch (e: Exception) {
                // Fail silently if app cannot be launched
            }
        } else {
            log("Cannot open, state is not Open after correction.")
        }
    }
}
