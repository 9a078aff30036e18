package com.quavivia.log.local

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * 按段加密日志：每段有自己的序号和随机 IV，用配置中的密钥做 AES/GCM
 */
class SegmentEncryptor {
    private val random = SecureRandom()

    class Segment(val config: LogEncryptionConfig, val sequence: Int, val iv: ByteArray) {
        fun toHeader(): EncryptedLogFormat.SegmentHeader =
            EncryptedLogFormat.SegmentHeader(config.keyId, sequence, Base64Codec.encode(iv))
    }

    fun createSegment(config: LogEncryptionConfig, sequence: Int): Segment =
        Segment(config, sequence, ByteArray(12).also { random.nextBytes(it) })

    fun encrypt(segment: Segment, plain: ByteArray): EncryptedLogChunk {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, checkNotNull(segment.config.key), GCMParameterSpec(128, segment.iv))
        return EncryptedLogChunk(cipher.doFinal(plain))
    }
}
