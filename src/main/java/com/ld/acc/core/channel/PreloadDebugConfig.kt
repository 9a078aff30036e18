/*
 * Suspending wrapper that delegates to LDChannelReader.loadDebugConfigInternal.
 */
package com.ld.acc.core.channel

/**
 * 预加载调试配置
 */
internal suspend fun preloadDebugConfig() {
    LDChannelReader.loadDebugConfigInternal()
}
