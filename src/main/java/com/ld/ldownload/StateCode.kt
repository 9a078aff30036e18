package com.ld.ldownload

/**
 * Reported by both None and Initializing.
 */
const val DOWNLOAD_STATE_NONE = 0          // 无状态（初始化中）
const val DOWNLOAD_STATE_WAITING = 1       // 等待中
const val DOWNLOAD_STATE_DOWNLOADING = 2   // 下载中
const val DOWNLOAD_STATE_STOPPED = 3       // 已停止
const val DOWNLOAD_STATE_FAILED = 4        // 下载失败
const val DOWNLOAD_STATE_SUCCEED = 5       // 下载成功
/**
 * No State subtype returns 6 or 7 as its id.
 */
const val DOWNLOAD_STATE_OPEN = 6          // 可打开
const val DOWNLOAD_STATE_UPDATE = 7        // 可更新
