/*
 * Immutable ping-test state in which each with* method returns an updated copy, so callers must
 * keep the returned value. Chart samples form a sliding window capped at PING_DATA_MAX_SIZE, and
 * the lost rate is kept as a running mean together with its sample count.
 */
package com.ld.acc.core.sdk.accelerator.model

/**
 * Ping 测试状态
 */
data class PingTestState(
    val isRunning: Boolean = false,
    val testType: PingTestType = PingTestType.ICMP,
    val pastDelayList: List<Double> = emptyList(),
    val chartSamples: List<PingChartSample> = emptyList(),
    val gatewayStatus: Int? = null,
    val gatewayDelay: Int? = null,
    val currentResult: PingTestResult? = null,
    val averageLostRate: Double = 0.0,
    val sampleCount: Int = 0,
    val lastTimeMillis: Long? = null,
    val beforeDelayAvg: Double? = null
) {
    companion object {
        const val PING_DATA_MAX_SIZE = 20
        const val PING_DATA_MIN_SIZE = 2
        const val PING_DELAY_MIN = 0.0
        const val PING_DELAY_MAX = 400.0
    }

    /**
     * 添加新的图表数据
     */
    fun withNewChartSample(
        acceleratedDelay: Double,
        lostRate: Float,
        gatewayStatus: Int,
        gatewayDelay: Int
    ): PingTestState {
        val normalizedGatewayDelay = normalizeGatewayDelay(gatewayStatus, gatewayDelay)
        // A zero lost rate is stored as null in the sample.
        val newSample = PingChartSample(
            acceleratedDelay = acceleratedDelay,
            gatewayStatus = gatewayStatus,
            gatewayDelay = normalizedGatewayDelay?.toDouble(),
            lostRate = lostRate.takeIf { it != 0f }?.toDouble()
        )
        // With 20 samples already held, adding one drops the oldest.
        val updatedSamples = (chartSamples + newSample).takeLast(PING_DATA_MAX_SIZE)

        return copy(
            chartSamples = updatedSamples,
            gatewayStatus = gatewayStatus,
            gatewayDelay = normalizedGatewayDelay
        )
    }

    /**
     * 更新平均丢包率
     */
    fun withNewLostRate(newLostRate: Float): PingTestState {
        val newSampleCount = sampleCount + 1
        val newAverageLostRate = if (sampleCount == 0) {
            newLostRate.toDouble()
        } else {
            // Incremental mean without storing past rates: an average of 2.0 over one sample plus
            // a new rate of 4 gives 2 + (4 - 2) / 2 = 3.0.
            averageLostRate + ((newLostRate - averageLostRate) / newSampleCount)
        }
        return copy(
            averageLostRate = newAverageLostRate,
            sampleCount = newSampleCount
        )
    }
}
