/*
 * Maps stored status ints to a display name and alpha; unrecognised values fall back to EXPIRED,
 * dimmed at 0.4.
 */
package com.ld.acc.core.data.module

public enum class RedeemStatus(
    public val value: Int,
    public val displayName: String,
    public val alpha: Float
    ) {
    ACTIVE(0, "生效中", 1.0f),     // 生效中
    EXPIRED(1, "已过期", 0.4f);    // 已过期

    public companion object {
        public fun fromValue(value: Int): RedeemStatus {
            return RedeemStatus.entries.find { it.value == value } ?: EXPIRED
        }
    }
}
