/*
 * Tracks a download's byte counts and turns them into a bytes-per-second speed. Subclasses advance
 * downloadedSize and call updateSpeed. Callers read a Progress snapshot either directly through
 * currentProgress or through queryProgress, which sends a request to an actor coroutine that
 * answers it. initProgress resets the speed baseline; without it, the first updateSpeed call sets
 * the baseline instead.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress
import com.ld.ldownload.utils.log
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

abstract class BaseDownloader(
    coroutineScope: CoroutineScope,
) : Downloader {
    internal var totalSize: Long = 0
    internal var downloadedSize: Long = 0
    internal var chunked: Boolean = false
    /**
     * Baseline byte count for the speed sample. It moves only when the speed is updated or reset,
     * so bytes keep adding up across a stall.
     */
    protected var lastBytes: Long = 0 // 上次记录的字节数
    private var lastTimeMillis: Long = 0  // 上次记录的时间（毫秒）
    internal var speed: Long = 0L // 当前下载速度
    private val speedIntervalMillis = 1000L // 更新速度的时间间隔（1000毫秒=1秒）
    private val timeoutMillis = 5000L // 5秒超时，速度置0
    /**
     * Answers each QueryProgress in arrival order with a snapshot built on an IO thread. The loop
     * ends when the channel is closed. It runs in GlobalScope, not in the scope given to the
     * constructor.
     */
    override var actor: SendChannel<QueryProgress> = GlobalScope.actor(Dispatchers.IO) {
        log("ReportCoroutine start")
        for (msg in channel) {
            val progress = Progress(downloadedSize, totalSize, chunked, speed)
            log("ReportCoroutine report ${progress}")
            msg.completableDeferred.complete(progress)
        }
        log("ReportCoroutine end")
    }

    // 实时计算下载速度的方法
    internal fun updateSpeed() {
        val currentTime = System.currentTimeMillis()
        
        // 初始化第一次调用时的状态
        if (lastTimeMillis == 0L) {
            lastBytes = downloadedSize
            lastTimeMillis = currentTime
            speed = 0L
            return
        }
        
        // 计算时间差（毫秒）
        val interval = currentTime - lastTimeMillis
        val bytesDiff = downloadedSize - lastBytes
        
        // 当时间间隔达到1秒时，更新速度（避免频繁计算）
        if (interval >= speedIntervalMillis && interval > 0) {
            // 确保字节数变化是正数，避免异常
            val currentSpeed = if (bytesDiff >= 0) bytesDiff * 1000 / interval else 0L
            
            // 只有当计算出的速度大于0时才更新速度
            if (currentSpeed > 0) {
                speed = currentSpeed
                lastBytes = downloadedSize
                lastTimeMillis = currentTime
                log("Download speed updated: $speed bytes/s")
            } else {
                // 如果速度为0，但是这可能是第一次更新，需要更新时间戳
                if (speed == 0L) {
                    speed = 0L
                    lastBytes = downloadedSize
                    lastTimeMillis = currentTime
                } else if (interval > timeoutMillis) {
                    // 只有超过5秒的超时才真正将速度置为0
                    speed = 0L
                    lastBytes = downloadedSize
                    lastTimeMillis = currentTime
                    log("Download speed reset to 0 due to timeout (${interval}ms)")
                }
            }
        }
        
        // 检查下载是否已完成，如果完成则将速度置为0
        if (downloadedSize >= totalSize && totalSize > 0) {
            speed = 0L
            log("Download completed, speed set to 0")
        }
    }

    /**
     * Starting the baseline at downloadSize keeps bytes already on disk out of the first speed
     * sample when a download resumes.
     */
    override fun initProgress(downloadSize: Long, totalSize: Long, isChunked: Boolean) {
        log("Download speed initProgress: downloadSize = ${downloadSize}")
        this.downloadedSize = downloadSize
        this.totalSize = totalSize
        this.chunked = isChunked
        // 初始化速度计算相关的变量
        this.lastBytes = downloadSize
        this.lastTimeMillis = System.currentTimeMillis()
        this.speed = 0L
    }


    /**
     * Reads the fields on the caller's thread without passing through the actor.
     */
    override fun currentProgress(): Progress = Progress(downloadedSize, totalSize, chunked, speed)

    protected fun DownloadParam.dir() = File(savePath)

    protected fun DownloadParam.file() = File(savePath, saveName)

    /**
     * Suspends until the actor completes the deferred with a snapshot.
     */
    override suspend fun queryProgress(): Progress =
        CompletableDeferred<Progress>().let {
            actor.send(QueryProgress(it))
            it.await()
        }
}
