package com.ld.acc.core.sdk.accelerator.model

/**
 * 计时状态
 */
data class TimingState(
    val isRunning: Boolean = false,
    val currentSeconds: Long = 0L,
    val formattedTime: String = "00:00:00"
)
