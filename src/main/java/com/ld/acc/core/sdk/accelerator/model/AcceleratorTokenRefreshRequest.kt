package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速Token刷新请求
 */
data class AcceleratorTokenRefreshRequest(
    /**
     * 请求ID
     */
    val requestId: Long,

    /**
     * 加速持续时间（秒）
     */
    val elapsedSeconds: Long,
)
