/*
 * Runs queue.maxTask workers in the caller's scope, each taking tasks from queue.channel one at a
 * time and starting them. A task starts only if the queue still contains it, and it is dequeued
 * once its start returns or throws.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class QueueWorkerLauncher(
    private val queue: DefaultDownloadQueue,
) {
    suspend fun launchWorkers(scope: CoroutineScope) {
        repeat(queue.maxTask) {
            scope.launch {
                for (task in queue.channel) {
                    // Tasks that reach the channel but are no longer in the queue are skipped
                    // without being started.
                    if (queue.contain(task)) {
                        "start task: ${task.param.tag()}".log()
                        try {
                            task.suspendStart()
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling the scope stops this worker instead of
                            // being logged as a failed start.
                            throw e
                        } catch (e: Exception) {
                            "task failed to start: ${task.param.tag()}, $e".log()
                        } finally {
                            // The task leaves the queue even when starting it fails
                            queue.dequeue(task)
                        }
                    }
                }
            }
        }
    }
}
