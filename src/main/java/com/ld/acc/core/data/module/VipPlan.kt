/*
 * Serializable description of one purchasable VIP plan: its price, a duration given as an amount
 * plus a unit, and optional display labels.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class VipPlan(
    val id: String,
    val name: String,
    val price: Double,
    val originalPrice: Double? = null,
    val duration: Int, // 时长数量
    val unit: String, // 时长单位
    val description: String? = null,
    val isPopular: Boolean = false, // 是否推荐套餐
    val discount: String? = null // 折扣标签
)
