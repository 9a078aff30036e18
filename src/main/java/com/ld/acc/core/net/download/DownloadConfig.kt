/*
 * Immutable data class holding downloader settings, with defaults for general use and preset
 * instances in the companion object; copy() yields variants that change only the named fields. No
 * value is range-checked, so zero or negative numbers are kept as given.
 */
package com.ld.acc.core.net.download

/**
 * 下载配置类
 * 用于配置下载器的各项参数
 */
data class DownloadConfig(
        /** 最大重试次数，默认3次 */
        val maxRetries: Int = 3,

        /** 重试间隔时间(毫秒)，默认1秒 */
        val retryDelayMs: Long = 1000L,

        /** 连接超时时间(毫秒)，默认10秒 */
        val connectTimeoutMs: Long = 10000L,

        /** 读取超时时间(毫秒)，默认30秒 */
        val readTimeoutMs: Long = 30000L,

        /** 缓冲区大小(字节)，默认8KB */
        val bufferSize: Int = 8192,

        /** 是否启用文件校验，默认false */
        val validateFile: Boolean = false,

        /** 是否使用临时文件，默认true */
        val useTempFile: Boolean = true
) {
    /**
     * The presets change only the retry count, retry delay and the two timeouts, e.g. FAST sets 1
     * retry and a 5000 ms connect timeout; buffer size and both flags keep their defaults.
     */
    companion object {
        /**
         * 默认配置
         */
        val DEFAULT = DownloadConfig()

        /**
         * 快速下载配置
         * - 较短的超时时间
         * - 较少的重试次数
         */
        val FAST =
                DownloadConfig(
                        maxRetries = 1,
                        retryDelayMs = 500L,
                        connectTimeoutMs = 5000L,
                        readTimeoutMs = 15000L
                )

        /**
         * 稳定下载配置
         * - 较长的超时时间
         * - 较多的重试次数
         */
        val STABLE =
                DownloadConfig(
                        maxRetries = 5,
                        retryDelayMs = 2000L,
                        connectTimeoutMs = 15000L,
                        readTimeoutMs = 60000L
                )
    }
}
