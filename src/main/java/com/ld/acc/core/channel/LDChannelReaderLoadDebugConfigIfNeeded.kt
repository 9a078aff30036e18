/*
 * Public entry point that hands off directly to LDChannelReader's internal loader.
 */
package com.ld.acc.core.channel

/**
 * 按需加载渠道调试配置。
 */
public suspend fun runLoadDebugConfigIfNeeded() {
    LDChannelReader.loadDebugConfigInternal()
}
