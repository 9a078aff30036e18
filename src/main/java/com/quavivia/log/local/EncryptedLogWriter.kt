package com.quavivia.log.local

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 以加密格式续写日志文件：已加密的段直接写入，明文先按一段加密
 */
class EncryptedLogWriter(
    file: File,
    private val config: LogEncryptionConfig,
    bufferSize: Int,
    private val format: EncryptedLogFormat,
) {
    private val output = BufferedOutputStream(FileOutputStream(file, true), bufferSize)
    private val encryptor = SegmentEncryptor()
    private var sequence = 0

    fun writeChunk(header: EncryptedLogFormat.SegmentHeader, chunk: EncryptedLogChunk) {
        output.write(format.encodeLine(header, chunk).toByteArray(Charsets.UTF_8))
    }

    fun write(bytes: ByteArray) {
        val segment = encryptor.createSegment(config, ++sequence)
        writeChunk(segment.toHeader(), encryptor.encrypt(segment, bytes))
    }

    fun flush() = output.flush()

    fun close() = output.close()
}
