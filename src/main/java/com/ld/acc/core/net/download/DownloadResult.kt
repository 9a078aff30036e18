/*
 * Sealed outcome of a download: Success carries a file path, while Error carries a message and an
 * optional cause.
 */
package com.ld.acc.core.net.download

/**
 * 下载结果类
 */
sealed class DownloadResult {
    data class Success(val filePath: String) : DownloadResult()
    data class Error(val error: String, val throwable: Throwable? = null) : DownloadResult()
}
