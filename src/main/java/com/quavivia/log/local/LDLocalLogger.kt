/*
 * Implements LDLogger by sending each message to logcat through SentryLogcatAdapter and, when
 * LogLevelFilter allows, to a BufferedFileLogWriter. log first offers the message to the writer's
 * encrypted path, and falls back to plain logging when that path is not taken. flush, clear and
 * close only post work to the writer's thread and return at once. The writer gets the log
 * directory as a function, which prefers app-specific external storage.
 */
package com.quavivia.log.local

import android.os.Environment
import android.util.Log
import com.quavivia.log.api.LDLogInitConfig
import com.quavivia.log.api.LDLogger
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File

/**
 * 本地 Logger 实现：根据debug选择是否输出log信息.
 * 包含：
 * - system log
 * - 文件写入 (非阻塞)
 */
class LDLocalLogger(
    private val config: LDLogInitConfig,
) : LDLogger {

    /**
     * One writer, and so one background thread, per logger. The directory is passed as
     * defaultLogDirectory rather than as a fixed path.
     */
    private val writer = BufferedFileLogWriter(
        fileStore = LogFileManager { defaultLogDirectory() },
        loggerTag = config.tag,
        encryptionConfig = LogEncryptionConfig.create(enabled = false)
    )

    /**
     * Volatile, so a setFullLogEnabled call from any thread is seen by later log calls.
     */
    @Volatile
    private var fullLogEnabled: Boolean = config.fullLogEnabled

    override fun setFullLogEnabled(enabled: Boolean) {
        fullLogEnabled = enabled
    }

    override fun flush() {
        writer.flushAsync()
    }

    override fun clear() {
        writer.clearAsync()
    }

    override fun close() {
        writer.closeAsync()
    }

    override fun getLogFiles(): List<File> {
        return writer.listLogFiles()
    }

    override fun log(level: Int, tag: String, msg: String, throwable: Throwable?) {
        // An empty or whitespace-only tag falls back to config.tag. The persist decision is made
        // once and used by both paths.
        val finalTag = if (tag.isBlank()) config.tag else tag
        val persistFullLog = LogLevelFilter.shouldLog(level, fullLogEnabled)

        // On the encrypted path, logcat receives the encoded line instead of msg, and the
        // throwable is not forwarded.
        val encryptedDispatched = writer.logEncrypted(level, finalTag, msg, persistFullLog) { line ->
            if (isLoggable(level)) {
                forwardToSystemLog(level, finalTag, line, null)
            }
        }
        if (encryptedDispatched) {
            return
        }

        if (isLoggable(level)) {
            forwardToSystemLog(level, finalTag, msg, throwable)
        }

        if (persistFullLog) {
            // The stack trace is written only at ERROR or above. For example, a WARN call with an
            // exception persists only msg.
            if (throwable != null && level >= Log.ERROR) {
                writer.writeThrowable(throwable)
            } else {
                writer.writeAsync(level, finalTag, msg)
            }
        }
    }

    /**
     * In debug mode every level passes. Otherwise only WARN and above pass, so INFO (4) is below
     * WARN (5) and stays out of logcat.
     */
    private fun isLoggable(level: Int): Boolean {
        return config.debugMode || level >= Log.WARN
    }

    // Debug, info, warning and error messages reach the system log.
    private fun forwardToSystemLog(level: Int, tag: String, msg: String, throwable: Throwable?) {
        // VERBOSE and ASSERT match no branch and are dropped, even when isLoggable allowed them.
        when (level) {
            Log.DEBUG -> if (throwable == null) SentryLogcatAdapter.d(tag, msg) else SentryLogcatAdapter.d(tag, msg, throwable)
            Log.INFO -> if (throwable == null) SentryLogcatAdapter.i(tag, msg) else SentryLogcatAdapter.i(tag, msg, throwable)
            Log.WARN -> if (throwable == null) SentryLogcatAdapter.w(tag, msg) else SentryLogcatAdapter.w(tag, msg, throwable)
            Log.ERROR -> if (throwable == null) SentryLogcatAdapter.e(tag, msg) else SentryLogcatAdapter.e(tag, msg, throwable)
        }
    }

    /**
     * Uses an "quavivia" folder in app-specific external storage, else internal filesDir when storage
     * is unmounted, the path is null or no directory can be made.
     */
    private fun defaultLogDirectory(): File {
        val externalDir = if (isExternalStorageMounted()) {
            // Yields null if getExternalFilesDir throws or returns null.
            runCatching { config.context.getExternalFilesDir(null)?.let { File(it, "quavivia") } }.getOrNull()
        } else {
            null
        }
        if (externalDir != null && ensureDirectory(externalDir)) {
            return externalDir
        }

        // This fallback directory is not created here.
        return File(config.context.filesDir, "quavivia")
    }

    private fun ensureDirectory(dir: File): Boolean {
        return runCatching {
            // If mkdirs returns false because the directory now exists, the isDirectory check
            // still counts it as success. An existing plain file yields false.
            if (dir.exists()) dir.isDirectory else dir.mkdirs() || dir.isDirectory
        }.getOrDefault(false)
    }

    private fun isExternalStorageMounted(): Boolean {
        return runCatching {
            // Any exception from the state query counts as not mounted.
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }.getOrDefault(false)
    }

    companion object
}
