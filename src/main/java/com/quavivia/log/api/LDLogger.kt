package com.quavivia.log.api

import java.io.File

/**
 * 日志输出接口，由 [LDLoggerFactory] 按 [LDLogInitConfig] 创建
 */
interface LDLogger {
    fun log(level: Int, tag: String, msg: String, throwable: Throwable?)

    fun setFullLogEnabled(enabled: Boolean)

    fun flush()

    fun clear()

    fun close()

    fun getLogFiles(): List<File>
}
