/*
 * Supplies one lazily built OkHttpClient shared by every caller, limited to HTTP/1.1 with a 15 s
 * connect timeout and 120 s read and write timeouts.
 */
package com.ld.ldownload.core

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol

object DefaultHttpClientProvider : HttpClientProvider {
    private val client by lazy { createClient() }
    override fun provide(): OkHttpClient = client
    private fun createClient() =
        OkHttpClient().newBuilder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
}
