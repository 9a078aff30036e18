/*
 * Builds a new LDLocalLogger for each call, and each logger starts its own writer thread.
 */
package com.quavivia.log.local

import com.quavivia.log.api.LDLogInitConfig
import com.quavivia.log.api.LDLogger
import com.quavivia.log.api.LDLoggerFactory

/**
 * 本地Logger生产工厂
 */
class LDLocalLoggerFactory : LDLoggerFactory {
    override fun create(config: LDLogInitConfig): LDLogger {
        return LDLocalLogger(config)
    }
}
