/*
 * Reads a Timeout annotation from the Retrofit service method tagged on the request. When one is
 * present, its value and unit become the connect, read and write timeouts for that call only.
 */
package com.ld.acc.core.net.intercepter

import com.ld.acc.core.net.annotation.Timeout
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * 设置接口超时时间
 */
class TimeoutInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        val method = invocation?.method()
        val timeout = method?.getAnnotation(Timeout::class.java)
        timeout?.let {
            // The value is narrowed to Int because the chain timeout methods take an Int amount.
            val value = it.value.toInt()
            return chain
                .withConnectTimeout(value, it.unit)
                .withReadTimeout(value, it.unit)
                .withWriteTimeout(value, it.unit)
                .proceed(request)
        }
        // Requests without an Invocation tag or a Timeout annotation keep the client's configured
        // timeouts.
        return chain.proceed(request)
    }
}
