/*
 * Maps integer membership codes to member states with display names, so a stored number can be
 * turned back into a state.
 */
package com.ld.acc.core.data.module

import androidx.annotation.Keep

/**
 * 会员状态枚举
 */
@Keep
enum class MemberState(val value: Int, val displayName: String) {
    /** 普通用户 */
    REGULAR(1, "普通用户"),

    /** 试用会员 */
    TRIAL(2, "试用会员"),

    /** 正式会员 */
    PREMIUM(3, "正式会员"),

    /** SVIP会员 */
    SVIP(4, "SVIP会员");

    companion object {
        /**
         * 根据值获取对应的枚举，找不到时返回 REGULAR
         */
        fun fromValue(value: Int): MemberState {
            // A linear scan over the four entries; for example, 5 matches none and falls back.
            return entries.find { it.value == value } ?: REGULAR
        }
    }
}
