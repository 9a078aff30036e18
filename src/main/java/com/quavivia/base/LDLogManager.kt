/*
 * Holds one process-wide logger and the closures that list, flush and clear its files. initialize
 * wires these up, and reset drops them. Before initialize or after reset, flush, clear and close
 * do nothing and the file list is empty. getAllLogFiles gathers the logger's files, a native log
 * path read from LDSp and a stderr path. Each entry is tagged with its LogSource and whether the
 * file exists.
 */
package com.quavivia.base

import com.quavivia.base.util.LDSp
import com.quavivia.log.api.LDLogger
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File

object LDLogManager {
    @Volatile
    private var logger: LDLogger? = null

    @Volatile
    private var fullLogEnabled: Boolean = false

    /**
     * Providers run on every getAllLogFiles call, so a path stored in LDSp after initialize is
     * still picked up.
     */
    private var accLogFilesProvider: (() -> List<File>)? = null
    private var nativeLogFileProvider: (() -> File?)? = null
    private var stderrLogFileProvider: (() -> File?)? = null
    private var flushAction: (() -> Unit)? = null
    private var clearAction: (() -> Unit)? = null

    @JvmStatic
    fun initialize(logger: LDLogger, initialEnabled: Boolean) {
        this.logger = logger
        fullLogEnabled = initialEnabled
        logger.setFullLogEnabled(initialEnabled)
        accLogFilesProvider = { logger.logFiles }
        // A blank stored path becomes null, so no NATIVE_LOG entry is listed.
        nativeLogFileProvider = {
            LDSp.getInstance(QuaviVia.app).getString("ld_sdk_log_path")
                .takeIf { it.isNotBlank() }
                ?.let(::File)
        }
        stderrLogFileProvider = {
            QuaviVia.getStderrLogPath()?.takeIf { it.isNotBlank() }?.let(::File)
        }
        flushAction = { logger.flush() }
        clearAction = { logger.clear() }
    }

    @JvmStatic
    fun setFullLogEnabled(enabled: Boolean) {
        // The flag is kept even when no logger is set. A later initialize overwrites it with
        // initialEnabled.
        fullLogEnabled = enabled
        logger?.setFullLogEnabled(enabled)
    }

    @JvmStatic
    fun isFullLogEnabled(): Boolean = fullLogEnabled

    @JvmStatic
    fun flush() {
        flushAction?.invoke()
    }

    @JvmStatic
    fun close() {
        logger?.close()
    }

    @JvmStatic
    fun clearLogs() {
        clearAction?.invoke()
    }

    @JvmStatic
    fun getAllLogFiles(): List<LogFileInfo> {
        val result = mutableListOf<LogFileInfo>()
        appendFiles(result, LogSource.ACC_SDK, accLogFilesProvider)
        appendFile(result, LogSource.NATIVE_LOG, nativeLogFileProvider)
        appendFile(result, LogSource.NATIVE_STDERR, stderrLogFileProvider)
        return result
    }

    @JvmStatic
    fun reset() {
        // The logger is closed before it is dropped, so its resources are released before the
        // reference is lost.
        close()
        logger = null
        fullLogEnabled = false
        accLogFilesProvider = null
        nativeLogFileProvider = null
        stderrLogFileProvider = null
        flushAction = null
        clearAction = null
    }

    private fun appendFiles(result: MutableList<LogFileInfo>, source: LogSource, provider: (() -> List<File>)?) {
        // A failing provider is logged and treated as empty. For example, if the ACC provider
        // throws, the native and stderr entries are still returned.
        val files = try {
            provider?.invoke().orEmpty()
        } catch (throwable: Throwable) {
            SentryLogcatAdapter.e(LDConst.TAG, "collect $source log files failed", throwable)
            emptyList()
        }
        files.forEach { file ->
            result.add(LogFileInfo(source = source, file = file, exists = file.exists()))
        }
    }

    private fun appendFile(result: MutableList<LogFileInfo>, source: LogSource, provider: (() -> File?)?) {
        val file = try {
            provider?.invoke()
        } catch (throwable: Throwable) {
            SentryLogcatAdapter.e(LDConst.TAG, "collect $source log file failed", throwable)
            null
        }
        // A null file adds nothing. A non-null file is listed even if it is missing, with exists
        // set to false.
        if (file != null) {
            result.add(LogFileInfo(source = source, file = file, exists = file.exists()))
        }
    }

    internal fun configureForTest(
        initialEnabled: Boolean,
        accLogFilesProvider: (() -> List<File>)? = null,
        nativeLogFileProvider: (() -> File?)? = null,
        stderrLogFileProvider: (() -> File?)? = null,
        flushAction: (() -> Unit)? = null,
        clearAction: (() -> Unit)? = null,
    ) {
        // Clears the logger first, so setFullLogEnabled only changes the flag. Defaults are no-op
        // closures, so flush, clear and getAllLogFiles act as if initialized with no files.
        reset()
        fullLogEnabled = initialEnabled
        this.accLogFilesProvider = accLogFilesProvider ?: { emptyList() }
        this.nativeLogFileProvider = nativeLogFileProvider ?: { null }
        this.stderrLogFileProvider = stderrLogFileProvider ?: { null }
        this.flushAction = flushAction ?: {}
        this.clearAction = clearAction ?: {}
    }

    internal fun resetForTest() {
        reset()
    }
}
