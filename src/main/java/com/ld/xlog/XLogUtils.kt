package com.ld.xlog

import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File

/**
 * XLog工具类
 */
object XLogUtils {
    /**
     * Values go straight to Xlog.open and setLevel; a higher number means more severe.
     */
    const val LEVEL_VERBOSE = 0
    const val LEVEL_DEBUG = 1
    const val LEVEL_INFO = 2
    const val LEVEL_WARNING = 3
    const val LEVEL_ERROR = 4
    const val LEVEL_FATAL = 5

    /**
     * Runs once, on first access to this object. c++_shared is loaded before marsxlog. A load
     * failure makes the object unusable.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
    }

    /**
     * 使用默认的Log配置
     *
     * @param logPath log路径
     * @param cachePath 缓存路径
     */
    fun init(
        isDebug: Boolean,
        logPath: String,
        namePrefix: String? = null,
        cachePath: String? = null,
        cacheDays: Int? = null,
        releaseLogLevel: Int? = null,
        pubKey: String? = null,
    ) {
        // set Platform Log Api Implementation.
        Log.setLogImp(Xlog())

        // Debug always opens at DEBUG and ignores releaseLogLevel; release defaults to INFO.
        // Console output is on only in debug.
        if (isDebug) {
            Log.setConsoleLogOpen(true)
            // With no cachePath, the cache goes under logPath. For example, "/x/logs" gives
            // "/x/logs/cache".
            Xlog.open(
                false,
                LEVEL_DEBUG,
                0, // appender mode
                cachePath ?: File(logPath, "cache").path,
                logPath,
                namePrefix ?: "XLogUtils",
                pubKey ?: ""
            )
        } else {
            Log.setConsoleLogOpen(false)
            Xlog.open(
                false,
                releaseLogLevel ?: LEVEL_INFO,
                0, // appender mode
                cachePath ?: File(logPath, "cache").path,
                logPath,
                namePrefix ?: "XLogUtils",
                pubKey ?: ""
            )
        }
    }

    /**
     * Write a VERBOSE log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun v(tag: String?, msg: String?) {
        Log.v(tag, msg)
    }

    /**
     * Write a VERBOSE log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun v(tag: String?, format: String?, vararg obj: Any?) {
        // The spread passes each argument on its own. Without *, the whole array would be
        // formatted as a single argument.
        Log.v(tag, format, *obj)
    }

    /**
     * Write a DEBUG log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg)
    }

    /**
     * Write a DEBUG log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun d(tag: String?, format: String?, vararg obj: Any?) {
        Log.d(tag, format, *obj)
    }

    /**
     * Write a INFO log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg)
    }

    /**
     * Write a INFO log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun i(tag: String?, format: String?, vararg obj: Any?) {
        Log.i(tag, format, *obj)
    }

    /**
     * Write a WARNING log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun w(tag: String?, msg: String?) {
        Log.w(tag, msg)
    }

    /**
     * Write a WARNING log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun w(tag: String?, format: String?, vararg obj: Any?) {
        Log.w(tag, format, *obj)
    }

    /**
     * Write a ERROR log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg)
    }

    /**
     * Write a ERROR log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun e(tag: String?, format: String?, vararg obj: Any?) {
        Log.e(tag, format, *obj)
    }

    /**
     * Write a FATAL log message.
     *
     * @param tag A cons tag.
     * @param msg The message you would like logged.
     */
    fun f(tag: String?, msg: String?) {
        Log.f(tag, msg)
    }

    /**
     * Write a FATAL log message.
     *
     * @param tag    A cons tag.
     * @param format The message you would like logged.
     * @param obj    extra info.
     */
    fun f(tag: String?, format: String?, vararg obj: Any?) {
        Log.f(tag, format, *obj)
    }

    /**
     * Set current level.
     *
     * @param level
     * @param jni
     */
    fun setLevel(level: Int, jni: Boolean) {
        // Overrides the level chosen in init for all later calls.
        Log.setLevel(level, jni)
    }

    /**
     * Read from Log on every access; not cached.
     */
    val systemInfo: String
        get() = Log.getSysInfo()

    /**
     * print stack trace to LEVEL_ERROR level.
     *
     * @param tag
     * @param tr
     * @param format
     * @param obj
     */
    fun printErrStackTrace(tag: String?, tr: Throwable?, format: String?, vararg obj: Any?) {
        Log.printErrStackTrace(tag, tr, format, *obj)
    }

    /**
     * close global xlog and flush all log messages to file.
     */
    fun flushAndClose() {
        // Flushes synchronously first, so buffered entries are written before the appender closes.
        Log.appenderFlushSync(true)
        Log.appenderClose()
    }

    fun flush() {
        // Unlike flushSync, the flush is not requested as synchronous, so the file may lag when
        // this returns.
        Log.appenderFlush()
    }

    fun flushSync() {
        Log.appenderFlushSync(true)
    }
}
