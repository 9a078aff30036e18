package com.ld.acc.core.net.cache

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.cache.DiskLruCache
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.buffer

/**
 * 强制缓存：不看 HTTP 缓存头，按 "方法 + URL + 请求体" 保存成功的响应
 *
 * 与 OkHttp 的 Cache 共用同一个 DiskLruCache（key 加前缀，互不冲突）。
 */
class ForceCache(private val cache: DiskLruCache) {

    /**
     * 读取缓存的响应，没有时返回 null
     */
    operator fun get(request: Request): Response? {
        val snapshot = try {
            cache[key(request)]
        } catch (e: Exception) {
            null
        } ?: return null
        snapshot.use {
            val meta = it.getSource(ENTRY_METADATA).buffer()
            val code = meta.readUtf8LineStrict().toInt()
            val message = meta.readUtf8LineStrict()
            val protocol = Protocol.get(meta.readUtf8LineStrict())
            val headerCount = meta.readUtf8LineStrict().toInt()
            val headers = Headers.Builder()
            repeat(headerCount) { index ->
                val line = meta.readUtf8LineStrict()
                val colon = line.indexOf(':')
                headers.add(line.substring(0, colon), line.substring(colon + 1))
            }
            val builtHeaders = headers.build()
            val bytes = it.getSource(ENTRY_BODY).buffer().readByteArray()
            val now = System.currentTimeMillis()
            return Response.Builder()
                .request(request)
                .protocol(protocol)
                .code(code)
                .message(message)
                .headers(builtHeaders)
                .body(bytes.toResponseBody(builtHeaders["Content-Type"]?.toMediaTypeOrNull()))
                .sentRequestAtMillis(now)
                .receivedResponseAtMillis(now)
                .build()
        }
    }

    /**
     * 保存成功（2xx）的响应并返回可再次读取的响应，失败的响应原样返回
     */
    fun put(response: Response): Response {
        if (!response.isSuccessful) return response
        val body = response.body ?: return response
        val contentType = body.contentType()
        val bytes = body.bytes()
        val editor = try {
            cache.edit(key(response.request))
        } catch (e: Exception) {
            null
        }
        if (editor != null) {
            try {
                editor.newSink(ENTRY_METADATA).buffer().use { sink ->
                    sink.writeUtf8(response.code.toString()).writeByte('\n'.code)
                    sink.writeUtf8(response.message).writeByte('\n'.code)
                    sink.writeUtf8(response.protocol.toString()).writeByte('\n'.code)
                    sink.writeUtf8(response.headers.size.toString()).writeByte('\n'.code)
                    for (index in 0 until response.headers.size) {
                        sink.writeUtf8(response.headers.name(index)).writeUtf8(":")
                            .writeUtf8(response.headers.value(index)).writeByte('\n'.code)
                    }
                }
                editor.newSink(ENTRY_BODY).buffer().use { it.write(bytes) }
                editor.commit()
            } catch (e: Exception) {
                editor.abortQuietly()
            }
        }
        return response.newBuilder().body(bytes.toResponseBody(contentType)).build()
    }

    private fun DiskLruCache.Editor.abortQuietly() {
        try {
            abort()
        } catch (_: Exception) {
        }
    }

    companion object {
        private const val ENTRY_METADATA = 0
        private const val ENTRY_BODY = 1

        /**
         * 缓存 key：md5("force_" + 方法 + URL + 请求体)
         */
        fun key(request: Request): String {
            val body = Buffer()
            request.body?.writeTo(body)
            return ("force_" + request.method + request.url + body.readUtf8()).encodeUtf8().md5().hex()
        }
    }
}
