package com.ld.acc.core.net.download

/**
 * 下载任务数据类
 * 用于跟踪单个下载任务的状态和信息
 */
data class DownloadTask(
    val url: String,
    val filePath: String,
    val status: DownloadStatus = DownloadStatus.IDLE,
    val retryCount: Int = 0,
    val startTime: Long = System.currentTimeMillis()
)
