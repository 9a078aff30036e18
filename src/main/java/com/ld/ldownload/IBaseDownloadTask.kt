/*
 * Sets the contract shared by the APK and normal download tasks: their parameters, a current
 * Progress snapshot, status flags, and a progress Flow sampled every interval ms that can be made
 * to emit the final value. start, stop and remove control the task, and removeSuspend is the
 * suspending form of remove.
 */
package com.ld.ldownload

import com.ld.ldownload.core.DownloadParam
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * 网络下载任务接口
 */
interface IBaseDownloadTask {

    /**下载参数*/
    val param: DownloadParam

    /**当前下载进度*/
    val progress: Progress

    /**当前任务是否已经开始下载*/
    val isStarted: Boolean

    val isNone: Boolean

    val isWaiting: Boolean

    val isSucceed: Boolean

    val isFailed: Boolean

    fun canStart(): Boolean

    fun extra1(): String?

    fun extra2(): String?

    /**下载的文件*/
    fun file(): File?

    /**
     * 监测下载进度
     * @param interval 监测间隔时间
     * @param ensureLast 是否保证发出最后一次进度
     */
    fun progress(
        interval: Long = 200L,
        ensureLast: Boolean = true,
    ): Flow<Progress>

    fun start()

    fun stop()

    fun remove()

    suspend fun removeSuspend()
}
