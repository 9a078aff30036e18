package com.ld.ldownload.core

/**
 * 下载队列
 */
interface DownloadQueue {

    /**
     * 加入队列
     * @param task 下载任务
     */
    suspend fun enqueue(task: BaseDownloadTask)

    /**
     * 出列
     * @param task 下载任务
     */
    suspend fun dequeue(task: BaseDownloadTask)
}
