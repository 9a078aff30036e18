package com.ld.acc.core.sdk.accelerator.model

/**
 * 游戏加速计时结果
 */
data class AcceleratorTimingResult(
    /**
     * 当前计时秒数
     */
    val currentSecond: Long,

    /**
     * 格式化的时间字符串
     */
    val formatTiming: String
)
