/*
 * Lists coupon states by integer code, with CouponStateSerializer as the default serializer.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable(with = CouponStateSerializer::class)
enum class CouponType(val value: Int, val displayName: String) {
    UNUSED(0, "未使用"),  // 未使用
    USED(1, "已使用"),    // 已使用
    EXPIRED(2, "已过期");  // 已过期

    companion object {
        fun fromValue(value: Int): CouponType {
            // Unknown codes fall back to UNUSED.
            return entries.firstOrNull { it.value == value } ?: UNUSED
        }
    }
}
