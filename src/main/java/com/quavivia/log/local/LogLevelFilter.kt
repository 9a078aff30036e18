package com.quavivia.log.local

import android.util.Log

/**
 * 写入文件的级别：开启完整日志时全部写入，否则只写 INFO 及以上
 */
internal object LogLevelFilter {
    fun shouldLog(level: Int, fullLogEnabled: Boolean): Boolean = fullLogEnabled || level >= Log.INFO
}
