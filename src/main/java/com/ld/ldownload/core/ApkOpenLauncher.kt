package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.utils.log

/**
 * Launches the downloaded app if the task state is Open after it has been updated.
 */
internal class ApkOpenLauncher(private val task: ApkDownloadTask) {
    
    suspend operator fun invoke() {
        // correctState runs first so the state checked below reflects the updated task, not the
        // state before finishing.
        task.correctState()
        if (task.apkStateHolder.value.currentState is ApkState.Open) {
            try {
                val packageManager = ContextHolder.context.packageManager
                val launchIntent = packageManager.getLaunchIntentForPackage(task.param.packageName)
                if (launchIntent != null) {
                    // Fires only when a launch intent exists, and after startActivity, so it is
                    // not dispatched if starting the activity throws.
                    ContextHolder.context.startActivity(launchIntent)
                    task.callbackDispatcher?.dispatchAppLaunched(task.param)
                }
            } catch (e: Exception) {
                // Log if app cannot be launched
                log("Cannot launch app: ${e.message}")
            }
        } else {
            log("Cannot open, state is not Open after correction.")
        }
    }
}
