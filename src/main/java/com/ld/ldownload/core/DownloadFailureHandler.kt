package com.ld.ldownload.core

/**
 * 下载失败处理器
 *
 * 处理下载失败时的逻辑。
 *
 * **实现类：**
 * - [DefaultDownloadFailureHandler]：默认实现
 */
interface DownloadFailureHandler {
    /**
     * 处理下载失败
     *
     * @param url 下载 URL
     * @param error 错误信息
     * @param networkChecker 网络检查器（可选，用于判断网络状态）
     */
    suspend fun handleFailure(
        url: String,
        error: Throwable,
        networkChecker: NetworkChecker? = null
    )
}
