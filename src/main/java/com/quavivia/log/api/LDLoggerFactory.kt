package com.quavivia.log.api

/**
 * 创建 [LDLogger]
 */
interface LDLoggerFactory {
    fun create(config: LDLogInitConfig): LDLogger
}
