package com.ld.acc.core.sdk.accelerator.model

/**
 * Ping 测试结果
 */
data class PingTestResult(
    /** 是否成功 */
    val isSuccess: Boolean,
    /** 错误信息 */
    val errorMessage: String? = null,
    val pingCount: Long = 0,
    val delayCount: Float = 0f,
    /** 平均延迟 */
    val delayAvg: Float = 0f,
    /** 丢包个数 */
    val lostCount: Long = 0,
    /** 丢包率 */
    val lostRate: Float = 0f,
    val complexPromotion: Int = 0
)
