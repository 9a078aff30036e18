package com.ld.acc.core.util

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加密
 */
object AESUtils {

    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    /**
     * AES/GCM/NoPadding 加密，key 取 UTF-8 字节（16/24/32 字节）
     * @return Base64(NO_WRAP) 的 "随机 12 字节 IV + 密文 + 16 字节 tag"
     */
    fun encryptGcm(plainText: String, key: String): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), GCMParameterSpec(TAG_BITS, iv))
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }
}
