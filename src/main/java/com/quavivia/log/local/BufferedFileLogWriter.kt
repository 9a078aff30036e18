/*
 * Writes log lines to a rotating file from one background HandlerThread. Public methods post tasks
 * to its handler, so the streams and the write counter change only on that thread and in the order
 * the tasks were posted. Each write opens the file on first use, as either a plain buffered stream
 * or an EncryptedLogWriter depending on the encryption config. It rotates the active file once it
 * reaches maxFileSize, and flushes after flushInterval writes or on a repeating timer. Failures go
 * to SentryLogcatAdapter and are followed by reopening a fresh active file. logEncrypted encrypts
 * on the caller's thread and can also queue the chunk for the file.
 */
package com.quavivia.log.local

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *
 * 说明：
 * 1) maxFileSize = 2  * 1024 * 1024L 2MB.
 */
class BufferedFileLogWriter(
    private val fileStore: LogFileManager,
    private val loggerTag: String,
    private val encryptionConfig: LogEncryptionConfig = LogEncryptionConfig.create(false),
    private val maxFileSize: Long = 2 * 1024 * 1024L,
    private val flushInterval: Int = 30,
    private val flushDelayMillis: Long = 3000L) {

    /**
     * After openStream, at most one of outputStream and encryptedWriter is set. When both are
     * null, the next write opens the file again.
     */
    @Volatile
    private var outputStream: BufferedOutputStream? = null
    @Volatile
    private var encryptedWriter: EncryptedLogWriter? = null
    /**
     * Counts the writes since the last successful flush. With flushInterval 30, the 30th write
     * brings it to 30, which triggers a flush and a reset to 0.
     */
    private var pendingWrites = 0
    /**
     * Each instance starts its own thread during construction. Only shutdownWriter ends it.
     */
    private val writerThread = HandlerThread("ld-log-writer").also { it.start() }
    private val handler = Handler(writerThread.looper)
    private val formatter: LogFormatter = LogFormatter(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()),
        loggerTag,
    )
    private val chunkEncoder = EncryptedLogFormat()
    private val encryptor = SegmentEncryptor()

    /**
     * Reposts itself every flushDelayMillis, so one post keeps the timer running until
     * removeCallbacks or the end of the thread.
     */
    private val flushTask = object : Runnable {
        override fun run() {
            flushStreams()
            if (writerThread.isAlive) {
                handler.postDelayed(this, flushDelayMillis)
            }
        }
    }

    init {
        // Posted during construction, so it runs before any task a caller posts later. If it
        // fails, the streams stay null and the next write tries openStream again.
        handler.post { initializeWriter() }
    }


    fun closeAsync() {
        if (!writerThread.isAlive) {
            return
        }
        handler.post { shutdownWriter() }
    }


    fun clearAsync() {
        handler.post { clearLogs() }
    }

    fun listLogFiles(): List<File> = fileStore.listLogFiles()

    fun flushAsync() {
        handler.post { flushStreams() }
    }



    fun writeAsync(level: Int, tag: String, msg: String) {
        handler.post { writeRecord(level, tag, msg) }
    }



    fun writeThrowable(throwable: Throwable) {
        handler.post { writeThrowableRecord(throwable) }
    }

    private fun initializeWriter() {
        try {
            openStream()
            scheduleFlush()
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter initialize failed", error)
        }
    }

    /**
     * Cancels the timer first so it cannot repost itself. It then flushes and closes the streams
     * before it ends the thread.
     */
    private fun shutdownWriter() {
        handler.removeCallbacks(flushTask)
        flushStreams()
        closeStreams()
        writerThread.quitSafely()
    }

    /**
     * Closes the streams before the store deletes the files, then opens a fresh active file. On
     * failure it still rebuilds the streams and restarts the timer.
     */
    private fun clearLogs() {
        try {
            handler.removeCallbacks(flushTask)
            flushStreams()
            closeStreams()
            fileStore.clearAll()
            openStream(reset = true)
            scheduleFlush()
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter clear failed", error)
            recoverFromFailure()
            scheduleFlush()
        }
    }

    private fun writeRecord(level: Int, tag: String, msg: String) {
        try {
            // Does nothing when a stream is already open. File length counts only flushed bytes,
            // so buffered data can carry the active file somewhat past maxFileSize before the
            // rotation check sees it.
            openStream()
            rotateIfNeeded()
            writeString(formatter.format(level, tag, msg) + "\n")
            if (++pendingWrites >= flushInterval) {
                flushStreams()
            }
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter write failed", error)
            recoverFromFailure()
        }
    }

    /**
     * The chunk was already encrypted on the caller's thread in logEncrypted, so this task only
     * persists it and counts it toward flushInterval.
     */
    private fun writeEncryptedRecord(header: EncryptedLogFormat.SegmentHeader, chunk: EncryptedLogChunk) {
        try {
            openStream()
            rotateIfNeeded()
            encryptedWriter?.writeChunk(header, chunk)
            if (++pendingWrites >= flushInterval) {
                flushStreams()
            }
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter encrypted dispatch failed", error)
            recoverFromFailure()
        }
    }

    /**
     * Writes an ERROR header line tagged with loggerTag, followed by the stack trace, and always
     * ends on a newline. It flushes at once instead of waiting for flushInterval.
     */
    private fun writeThrowableRecord(throwable: Throwable) {
        try {
            openStream()
            rotateIfNeeded()
            val stackTrace = StringWriter().also { stringWriter ->
                throwable.printStackTrace(PrintWriter(stringWriter))
            }.toString()
            val content = buildString {
                append(formatter.format(Log.ERROR, loggerTag, throwable.toString()))
                append('\n')
                append(stackTrace)
                if (!stackTrace.endsWith('\n')) {
                    append('\n')
                }
            }
            writeString(content)
            flushStreams()
            pendingWrites = 0
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter throwable write failed", error)
            recoverFromFailure()
        }
    }



    /**
     * Without reset it opens nothing while a writer exists. With reset it asks the store for a
     * fresh active file. A non-empty file written in the other mode is rotated away before
     * writing.
     */
    private fun openStream(reset: Boolean = false) {
        if (!reset && (outputStream != null || encryptedWriter != null)) {
            return
        }

        var targetFile = if (reset) {
            fileStore.resetActiveLog()
        } else {
            fileStore.getOrCreateActiveLog()
        }

        if (needsRotation(targetFile)) {
            fileStore.rotate()
            targetFile = fileStore.resetActiveLog()
        }

        if (encryptionConfig.isEnabled()) {
            encryptedWriter = EncryptedLogWriter(targetFile, encryptionConfig, 8192, chunkEncoder)
            outputStream = null
            return
        }

        val fileOutputStream = FileOutputStream(targetFile, true)
        // The plain stream is wrapped by Sentry's file instrumentation before it is buffered. It
        // opens in append mode, so existing content is kept.
        val secureStream = SentryFileOutputStream.Factory.create(fileOutputStream, targetFile, true)
        outputStream = BufferedOutputStream(secureStream)
        encryptedWriter = null
    }

    /**
     * Encodes the text as UTF-8, and the encrypted writer takes priority. If neither stream is
     * open, the bytes are dropped without an error.
     */
    private fun writeString(content: String) {
        val bytes = content.toByteArray(Charsets.UTF_8)
        val encrypted = encryptedWriter
        if (encrypted != null) {
            encrypted.write(bytes)
            return
        }
        outputStream?.write(bytes)
    }

    /**
     * Runs on the caller's thread. It returns false at once when encryption is off, so the caller
     * falls back to plain logging. Otherwise each call takes a new sequence number and passes the
     * "LDACCLOG|header|payload" text to logcatAction before returning. It queues a file write only
     * when persist is true, and it returns true either way.
     */
    fun logEncrypted(level: Int, tag: String, msg: String, persist: Boolean, logcatAction: (String) -> Unit): Boolean {
        if (!encryptionConfig.isEnabled()) {
            return false
        }
        val line = formatter.format(level, tag, msg) + "\n"
        val segment = encryptor.createSegment(encryptionConfig, incrementSequence())
        val header = segment.toHeader()
        val chunk = encryptor.encrypt(segment, line.toByteArray(Charsets.UTF_8))
        val encoded = formatEncrypted(header, chunk)
        logcatAction(encoded)

        if (persist) {
            handler.post { writeEncryptedRecord(header, chunk) }
        }
        return true
    }

    // A non-empty file whose format differs from the current encryption mode must be rotated.
    private fun needsRotation(file: File): Boolean {
        // A missing or empty file is accepted in either mode.
        if (!file.exists() || file.length() == 0L) {
            return false
        }
        val currentIsEncrypted = chunkEncoder.isEncryptedLogFile(file)
        return currentIsEncrypted != encryptionConfig.isEnabled()
    }

    private fun formatEncrypted(header: EncryptedLogFormat.SegmentHeader, chunk: EncryptedLogChunk): String {
        // The header JSON is UTF-8, then unpadded Base64, so its text cannot contain the '|'
        // separator.
        val headerEncoded = Base64Codec.encode(header.toJson().toByteArray(Charsets.UTF_8))
        val payload = chunkEncoder.encodeChunkText(chunk)
        return "LDACCLOG|" + headerEncoded + "|" + payload
    }

    /**
     * When a flush fails, the error is only logged and pendingWrites keeps its count, so the next
     * write tries to flush again.
     */
    private fun flushStreams() {
        try {
            encryptedWriter?.flush()
            outputStream?.flush()
            pendingWrites = 0
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter flush failed", error)
        }
    }


    /**
     * Flushes inside try and closes in finally, so a failed flush still closes the stream. The
     * outer finally clears both references even after an error, so the next openStream starts
     * fresh.
     */
    private fun closeStreams() {
        try {
            encryptedWriter?.close()
            try {
                outputStream?.flush()
            } finally {
                outputStream?.close()
            }
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter close failed", error)
        } finally {
            encryptedWriter = null
            outputStream = null
            pendingWrites = 0
        }
    }

    private fun scheduleFlush() {
        // Removing first keeps at most one pending flushTask.
        handler.removeCallbacks(flushTask)
        handler.postDelayed(flushTask, flushDelayMillis)
    }

    /**
     * With the default limit of 2 * 1024 * 1024 = 2097152 bytes, an active file of that length or
     * more is closed, rotated and replaced by a new one.
     */
    private fun rotateIfNeeded() {
        val activeFile = fileStore.getActiveLog()
        if (activeFile.exists() && activeFile.length() >= maxFileSize) {
            closeStreams()
            fileStore.rotate()
            openStream(reset = true)
        }
    }

    /**
     * If reopening fails too, both streams stay null, and each later write retries openStream.
     */
    private fun recoverFromFailure() {
        try {
            closeStreams()
            openStream(reset = true)
        } catch (error: Throwable) {
            SentryLogcatAdapter.e(loggerTag, "BufferedFileLogWriter rebuild failed", error)
            closeStreams()
        }
    }

    companion object {
        /**
         * Shared by every writer in the process. It is synchronized because logEncrypted runs on
         * callers' threads. Past Int.MAX_VALUE it wraps to negative values.
         */
        private var sequence: Int = 0

        @Synchronized
        private fun incrementSequence(): Int {
            sequence += 1
            return sequence
        }
    }
}
