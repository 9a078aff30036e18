package com.ld.ldownload.core

import com.ld.ldownload.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class QueueWorkerLauncher(
    private val queue: DefaultDownloadQueue,
) {
    suspend fun launchWorkers(scope: CoroutineScope) {
        // One worker per slot, all sharing one channel, so each task reaches a single worker and
        // each worker handles one task at a time.
        repeat(queue.maxTask) {
            scope.launch {
                // Tasks that have left the queue since being sent are skipped.
                queue.channel.consumeEach { task ->
                    if (queue.contain(task)) {
                        "start task: ${task.param.tag()}".log()
                        try {
                            task.suspendStart()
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
