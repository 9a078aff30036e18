package com.quavivia.log.local

import org.json.JSONObject
import java.io.File

/**
 * 加密日志文件的格式：每段一行 LDACCLOG|<段头 JSON 的 Base64>|<密文的 Base64>
 */
class EncryptedLogFormat {

    /** 段头：格式版本、密钥标识、段序号和 IV */
    class SegmentHeader(val keyId: String, val sequence: Int, val iv: String) {
        fun toJson(): String = JSONObject()
            .put("v", VERSION)
            .put("kid", keyId)
            .put("seq", sequence)
            .put("iv", iv)
            .toString()
    }

    fun encodeChunkText(chunk: EncryptedLogChunk): String = Base64Codec.encode(chunk.cipherText)

    fun encodeLine(header: SegmentHeader, chunk: EncryptedLogChunk): String =
        MAGIC + Base64Codec.encode(header.toJson().toByteArray(Charsets.UTF_8)) + "|" + encodeChunkText(chunk) + "\n"

    /** 文件以段标记开头即为加密日志 */
    fun isEncryptedLogFile(file: File): Boolean {
        if (!file.isFile || file.length() < MAGIC.length) return false
        val head = ByteArray(MAGIC.length)
        file.inputStream().use { input -> if (input.read(head) != head.size) return false }
        return String(head, Charsets.UTF_8) == MAGIC
    }

    private companion object {
        const val MAGIC = "LDACCLOG|"
        const val VERSION = 1
    }
}
