/*
 * A DownloadFailureHandler whose handleFailure returns without acting on the URL, error or
 * checker.
 */
package com.ld.ldownload.core

/**
 * 默认下载失败处理器
 */
class DefaultDownloadFailureHandler : DownloadFailureHandler {
    
    override suspend fun handleFailure(url: String, error: Throwable, networkChecker: NetworkChecker?) {
        // 默认实现为空
    }
}
