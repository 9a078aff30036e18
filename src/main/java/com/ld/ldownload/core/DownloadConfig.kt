/*
 * Holds immutable download settings that are passed to tasks: range splitting, header defaults,
 * progress interval, logging, and pluggable task manager, queue, dispatcher, validator, HTTP
 * client, persistence, notification, network check and failure handling. Most collaborators
 * default to shared singletons, so two configs built with defaults share the same task manager and
 * persistence. The request helper merges the global and per-call headers, builds an OkHttp request
 * and executes it with the client from httpClientProvider.
 */
package com.ld.ldownload.core

import com.ld.ldownload.callback.DownloadCallbackConfig
import com.ld.ldownload.notification.NotificationConfig
import okhttp3.Headers
import okhttp3.Request

/**
 * 下载配置
 */
data class DownloadConfig(
    /**
     * 禁用按块下载
     *
     * 默认值：false
     */
    val disableRangeDownload: Boolean = false,

    /**
     * 任务管理器
     *
     * 默认使用 [DefaultTaskManager]
     */
    val taskManager: TaskManager = DefaultTaskManager,

    /**
     * 任务队列
     *
     * 默认使用 [DefaultDownloadQueue.get]
     */
    val queue: DownloadQueue = DefaultDownloadQueue.get(),

    /**
     * 自定义请求头
     *
     * 这些请求头将应用到所有请求中。
     *
     * 默认值：空 Map
     */
    val customHeader: Map<String, String> = emptyMap(),

    /**
     * 按块下载的范围大小（字节）
     *
     * 默认值：5MB (5 * 1024 * 1024)
     */
    val rangeSize: Long = 5 * 1024 * 1024L,

    /**
     * 并发数（同时下载的数量）
     *
     * 范围下载时，每次下载的分块数量。
     *
     * 默认值：5
     */
    val rangeCurrency: Int = 5,

    /**
     * 下载状态变化回调的间隔时间（毫秒）
     *
     * 默认值：200ms
     */
    val downloadingInterval: Long = 200,

    /**
     * 任务调度器
     *
     * 默认使用 [DefaultDownloadDispatcher]
     */
    val dispatcher: DownloadDispatcher = DefaultDownloadDispatcher,

    /**
     * 文件校验器
     *
     * 默认使用 [DefaultFileValidator]
     */
    val validator: FileValidator = DefaultFileValidator,

    /**
     * HTTP 客户端获取方法
     *
     * 默认使用 [DefaultHttpClientProvider]
     */
    val httpClientProvider: HttpClientProvider = DefaultHttpClientProvider,

    /**
     * 持久化管理器
     *
     * 默认使用 [DefaultPersistentManager]
     */
    val persistentManager: PersistentManager = DefaultPersistentManager,

    /**
     * 通知配置
     *
     * 默认使用 [NotificationConfig.enabled]
     */
    val notificationConfig: NotificationConfig = NotificationConfig.enabled(),

    /**
     * 是否启用网络检查
     *
     * 默认值：false
     */
    val enableNetworkCheck: Boolean = false,

    /**
     * 网络检查器
     *
     * 自定义网络状态检查逻辑。
     *
     * 默认使用 [NoOpNetworkChecker]。
     */
    val networkChecker: NetworkChecker = NoOpNetworkChecker(),

    /**
     * 失败处理器
     *
     * 自定义失败处理逻辑。
     *
     * 默认使用 [DefaultDownloadFailureHandler]。
     */
    val failureHandler: DownloadFailureHandler = DefaultDownloadFailureHandler(),

    /**
     * 下载回调配置
     *
     * 配置全局下载回调。
     *
     * 默认值：null（不使用全局回调）
     */
    val callbackConfig: DownloadCallbackConfig? = null,

    /**
     * 是否启用日志输出
     *
     * 默认值：true
     *
     */
    val enableLog: Boolean = true,



    ) {
    // 合并请求头并发起请求
    suspend fun request(url: String, header: Map<String, String>) = LinkedHashMap<String, String>().apply {
        putAll(customHeader)
        // Per-call headers go in second, so they override global ones with the same key; for
        // example, global {"UA":"a"} plus call {"UA":"b"} sends "b" only.
        putAll(header)
    }.let { headers ->
        with(Request.Builder()) {
            url(url)
            headers(headers.let { headerList ->
                val builder = Headers.Builder()
                headerList
                    .takeIf { it.isNotEmpty() }?.forEach {
                        builder.add(it.key, it.value)
                    }
                builder.build()
            })
            // execute() is synchronous and blocks the calling thread even inside this suspend
            // function; the returned Response is Closeable and left for the caller to close.
            build()
        }
    }.let { request ->
        httpClientProvider.provide().newCall(request).execute()
    }
}
