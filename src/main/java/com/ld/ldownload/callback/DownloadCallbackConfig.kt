package com.ld.ldownload.callback

/**
 * 下载回调配置
 * 定义回调执行的行为和策略
 */
data class DownloadCallbackConfig(
    
    /**
     * 下载回调实现
     */
    val downloadCallback: DownloadCallback? = null,
    
    /**
     * 是否在主线程执行回调
     */
    val executeOnMainThread: Boolean = true,
    
    /**
     * 是否启用回调异常保护
     */
    val enableExceptionProtection: Boolean = true
)
