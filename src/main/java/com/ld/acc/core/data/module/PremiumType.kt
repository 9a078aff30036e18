/*
 * Defines paid membership plans, each pairing an integer code with a display label.
 */
package com.ld.acc.core.data.module

// 会员付费类型
enum class PremiumType(val value: Int, val displayName: String) {
    TRIAL(1, "试用"),
    MONTHLY(10, "包月"),
    CONTINUOUS_MONTHLY(15, "连续包月"),
    QUARTERLY(20, "包季"),
    HALF_YEARLY(25, "半年"),
    YEARLY(30, "包年"),
    TIMED(35, "计时套餐");

    companion object {
        /**
         * Searches the entries one by one; a code with no matching entry returns null.
         */
        fun fromValue(value: Int): PremiumType? = entries.find { it.value == value }
    }
}
