/*
 * Display-frequency values; fromValue accepts null and returns null for it or for any unmatched
 * value.
 */
package com.ld.acc.core.data.module

/**
 * 显示频率枚举
 */
public enum class ShowRate(public val value: Int) {
    DAILY(1),      // 按天显示
    ONCE(2);       // 仅显示一次

    public companion object {
        public fun fromValue(value: Int?): ShowRate? {
            return ShowRate.entries.find { it.value == value }
        }
    }
}
