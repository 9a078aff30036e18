/*
 * Polls task progress in a loop, sending each reading to the channel and to the task's listener,
 * then waiting delayMillis. It stops on cancellation or on a completed reading. completedFlag is a
 * Ref shared with the caller and is set after each send.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import com.ld.ldownload.utils.log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Emits the task's progress at a fixed interval until it completes.
 */
internal class ProgressProducer(
    private val task: BaseDownloadTask,
    private val completedFlag: Ref.BooleanRef,
    private val waitForCompletion: Boolean,
    private val delayMillis: Long,
) {
    
    suspend fun produce(producerScope: ProducerScope<Progress>) {
        while (coroutineContext.isActive) {
            val progress = task.queryCurrentProgress()
            // While the flag is still false, the reading is sent even if the task has ended;
            // waitForCompletion keeps polling past isEnded.
            if (completedFlag.element && task.isEnded && !waitForCompletion) {
                break
            }
            producerScope.send(progress)
            log("url ${task.param.url} progress ${progress.percentStr()}")
            task.notifyProgressListener(progress)
            completedFlag.element = true
            if (progress.isCompleted()) break
            delay(delayMillis)
        }
    }
}
