/*
 * Shared, lazily created logger that sends BASIC-level OkHttp request and response lines to
 * LogUtils under the httpLog tag.
 */
package com.ld.acc.core.net.intercepter

import com.ld.acc.core.util.LogUtils
import okhttp3.logging.HttpLoggingInterceptor

/**
 * okhttp请求网络日志打印
 */
val logInterceptor: HttpLoggingInterceptor by lazy {
    HttpLoggingInterceptor { LogUtils.iLong("httpLog", it) }
        .setLevel(HttpLoggingInterceptor.Level.BASIC)
}
