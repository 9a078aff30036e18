/*
 * Serializable record pairing an order number with its amount held as a Long.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class OrderInfo(
    val orderNo: String = "", // 订单号
    val orderMoney: Long = 0L // 金额
)
