/*
 * Applies a per-request cache mode, read from the request, to choose between the ForceCache store
 * and the network. Whenever a mode is set, OkHttp's own HTTP cache is turned off. A response can
 * come from the store, from the network, or from the network and then be stored. Every failure
 * leaves the interceptor as HttpFailureException.
 */
package com.ld.acc.core.net.intercepter

import com.ld.acc.core.net.cache.CacheMode
import com.ld.acc.core.net.cache.ForceCache
import com.ld.acc.core.net.cache.getCacheMode
import com.ld.acc.core.net.exception.HttpFailureException
import com.ld.acc.core.net.exception.NoCacheException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 缓存拦截器
 */
class CacheInterceptor(
    /**
     * 强制缓存
     */
    val forceCache: ForceCache
) : Interceptor {

    @Throws(HttpFailureException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val body = request.body
        val cacheMode = getCacheMode(request)

        // 如果设置了缓存，则禁用 Request 缓存
        request =
            request.newBuilder().apply {
                // A request with any cache mode gets no-cache and no-store, so ForceCache is the
                // only cache that serves or keeps its response.
                if (cacheMode != null) cacheControl(CacheControl.Builder().noCache().noStore().build())
            }
                .method(request.method, body)
                .build()

        try {
            // A null mode takes the else branch and goes straight to the network without touching
            // ForceCache.
            val responseCache = when (cacheMode) {
                // 只读取缓存，无缓存时抛出异常
                CacheMode.READ -> forceCache[request]
                    ?: throw NoCacheException(request)

                // 先读取缓存再请求接口
                CacheMode.READ_THEN_REQUEST ->
                    forceCache[request] ?: forceCache.put(chain.proceed(request))
                // 先请求接口再读取缓存
                CacheMode.REQUEST_THEN_READ -> try {
                    // The stored copy is used only when this call throws. A response with an error
                    // status returns normally from proceed, so it still goes to put.
                    forceCache.put(chain.proceed(request))
                } catch (exception: Exception) {
                    forceCache[request] ?: throw NoCacheException(request)
                }
                // 请求成功后写入缓存
                CacheMode.WRITE -> forceCache.put(chain.proceed(request))
                // 未设置缓存模式时直接请求
                else -> chain.proceed(request)
            }
            val responseBody = responseCache.body
            return responseCache.newBuilder().body(responseBody).build()
        } catch (throwable: Throwable) {
            // Every throwable is wrapped here with the rewritten request, including
            // NoCacheException from READ or from the fallback.
            throw HttpFailureException(request, cause = throwable)
        }
    }
}
