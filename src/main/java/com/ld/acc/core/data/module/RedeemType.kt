/*
 * Maps redeem-type ints to display names; the codes are not sequential (TRIAL is 1), and fromValue
 * returns null for unknown codes.
 */
package com.ld.acc.core.data.module

public enum class RedeemType(
    public val value: Int,
    public val displayName: String
) {
    TIMED(0, "计时套餐"),
    MONTHLY(10, "包月"),
    CONTINUOUS_MONTHLY(15, "连续包月"),
    QUARTERLY(20, "包季"),
    HALF_YEARLY(25, "半年"),
    YEARLY(30, "包年"),
    TRIAL(1, "试用");

    public companion object {
        public fun fromValue(value: Int): RedeemType? {
            return  RedeemType.entries.find { it.value == value }
        }
    }
}
