/*
 * Serializable refund summary of status, total refunded money and remaining seconds, the last read
 * through FlexibleLongSerializer.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class OrderRefundOverviewVo(
    val refundStatus: Int = 0,
    val totalRefundMoney: Int = 0,
    @Serializable(with = FlexibleLongSerializer::class)
    val totalRemainSeconds: Long = 0L,
)
