package com.quavivia.log.api

/**
 * 进程内当前使用的 LDLogger
 */
object LDLoggerRegistry {
    @Volatile
    private var logger: LDLogger? = null

    @JvmStatic
    fun install(logger: LDLogger) {
        this.logger = logger
    }

    @JvmStatic
    fun clear() {
        logger = null
    }

    @JvmStatic
    fun current(): LDLogger? = logger
}
