/*
 * Runs queued tasks on a fixed pool of maxTask worker coroutines fed by an unbuffered channel. A
 * worker waits for suspendStart to return before it takes the next task. enqueue therefore
 * suspends until some worker is free to receive. dequeue only drops the tag from the map, and a
 * task still waiting is skipped when a worker reaches it.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class DefaultDownloadQueue private constructor(internal val maxTask: Int) : DownloadQueue {
    internal val channel = Channel<BaseDownloadTask>()
    private val tasks = ConcurrentHashMap<String, BaseDownloadTask>()

    companion object {
        private var INSTANCE: DefaultDownloadQueue? = null
        private val lock = Any()

        // maxTask takes effect only on the call that creates the instance; later arguments are
        // ignored.
        fun get(maxTask: Int = 3): DefaultDownloadQueue {
            if (INSTANCE == null) {
                synchronized(lock) {
                    if (INSTANCE == null) {
                        INSTANCE = DefaultDownloadQueue(maxTask)
                    }
                }
            }
            return INSTANCE!!
        }
    }

    init {
        // Workers live in GlobalScope for the process's lifetime. Exceptions from suspendStart are
        // logged so that one failing task does not end the worker's loop.
        GlobalScope.launch {
            repeat(maxTask) {
                launch {
                    for (task in channel) {
                        // 已出队的任务不再启动
                        if (!contain(task)) continue
                        try {
                            task.suspendStart()
                        } catch (t: Throwable) {
                            log("Task start exception $t")
                        }
                    }
                }
            }
        }
    }

    /**
     * Tasks are keyed by tag, so a second task with the same tag replaces the first task's entry.
     */
    internal fun contain(task: BaseDownloadTask): Boolean = tasks[task.param.tag()] != null

    override suspend fun enqueue(task: BaseDownloadTask) {
        log("enqueue task: ${task.param.tag()}")
        // The map is written before the send so that the worker's contain check finds the task.
        tasks[task.param.tag()] = task
        channel.send(task)
    }

    override suspend fun dequeue(task: BaseDownloadTask) {
        log("dequeue task: ${task.param.tag()}")
        tasks.remove(task.param.tag())
    }
}
