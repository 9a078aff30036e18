package com.quavivia.log.local

/**
 * 一段加密后的日志（AES/GCM 密文，含认证标签）
 */
class EncryptedLogChunk(val cipherText: ByteArray)
