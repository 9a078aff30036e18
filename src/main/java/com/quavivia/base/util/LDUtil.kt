package com.quavivia.base.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID

object LDUtil {
    @Volatile
    var app: Application? = null
        private set

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(application: Application?) {
        app = application
    }

    /** 在主线程执行：已在主线程时直接执行 */
    @JvmStatic
    fun runMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    @JvmStatic
    fun genUUID(): String = UUID.randomUUID().toString().replace("-", "")

    /** 只编码路径和查询中的非 ASCII 字符与空格，保留 URL 结构 */
    @JvmStatic
    fun encodeUrl(url: String): String = buildString {
        var i = 0
        while (i < url.length) {
            val n = Character.charCount(url.codePointAt(i))
            val c = url[i]
            if (c.code in 0x21..0x7e) append(c) else append(URLEncoder.encode(url.substring(i, i + n), "UTF-8").replace("+", "%20"))
            i += n
        }
    }

    @JvmStatic
    fun md5(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
