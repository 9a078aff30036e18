package com.ld.acc.core.sdk.accelerator.model

/**
 * Ping 图表采样点。
 */
data class PingChartSample(
    val acceleratedDelay: Double,
    val gatewayStatus: Int? = null,
    val gatewayDelay: Double? = null,
    val lostRate: Double? = null
)
