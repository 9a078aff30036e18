package com.ld.ldownload.core

import okhttp3.OkHttpClient

/**
 * OkHttpClient 提供者接口
 */
fun interface HttpClientProvider {
    /**
     * 提供用于下载的 OkHttpClient
     */
    fun provide(): OkHttpClient
}
