/*
 * Four states of a download task; DownloadTask starts in IDLE by default.
 */
package com.ld.acc.core.net.download

/**
 * 下载状态枚举
 * 定义下载任务的不同状态
 */
enum class DownloadStatus {
    IDLE,
    DOWNLOADING,
    SUCCESS,
    FAILED
}
