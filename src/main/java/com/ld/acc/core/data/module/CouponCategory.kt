/*
 * Maps integer category codes to enum entries. Decoding goes through fromValue, which never
 * throws.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 优惠券类型枚举
 */
@Serializable(with = CouponCategorySerializer::class)
enum class CouponCategory(val value: Int, val displayName: String) {
    DISCOUNT(1, "折扣券"),  // 折扣券
    UNIVERSAL(2, "通用券");  // 通用券
    
    companion object {
        fun fromValue(value: Int): CouponCategory {
            // Unknown codes fall back to DISCOUNT; for example, 3 gives DISCOUNT.
            return entries.firstOrNull { it.value == value } ?: DISCOUNT
        }
    }
}
