package com.quavivia.log.local

import java.security.MessageDigest
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * 本地日志加密设置。开启时生成本次进程的 AES 密钥（只在内存中），keyId 为其 SHA-256 的前 8 字节
 */
class LogEncryptionConfig private constructor(
    private val enabled: Boolean,
    internal val key: SecretKey?,
) {
    internal val keyId: String = key?.let {
        MessageDigest.getInstance("SHA-256").digest(it.encoded).take(8).joinToString("") { b -> "%02x".format(b) }
    }.orEmpty()

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        fun create(enabled: Boolean): LogEncryptionConfig = LogEncryptionConfig(
            enabled,
            if (enabled) KeyGenerator.getInstance("AES").apply { init(128) }.generateKey() else null,
        )
    }
}
