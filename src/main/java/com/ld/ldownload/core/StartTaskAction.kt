/*
 * Starts a download task in two phases. Under the task's mutex, it registers the task and syncs
 * its state, returning early when the task cannot start. It then enqueues the task outside the
 * lock.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.exFiltrate
import com.ld.ldownload.utils.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

open class StartTaskAction(private val task: BaseDownloadTask) {
   open suspend operator fun invoke() {
         task.mutex.withLock {
            task.config.taskManager.add(task)
            task.correctState()
            if (!task.canStart()) {
                 log("State synchronized. Task is not in a startable state. Aborting start.")
                 return
            } else if (!task.checkJob()) {
                 task.onWaiting()
            }
         }
         try {
            task.config.queue.enqueue(task)
         } catch (e: Exception) {
             // A cancellation ends the call with no handling; any other enqueue failure goes to
             // the task, the failure handler and the log.
             if (e is CancellationException) return
             task.onError(e.exFiltrate(downloadTempFile = task.downloader?.file()))
             task.config.failureHandler.handleFailure(task.param.url, e, task.config.networkChecker)
             e.log()
         }
     }
}
