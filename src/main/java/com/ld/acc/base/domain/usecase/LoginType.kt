/*
 * Defines four login types, each with an internal key and a display label. The companion lookups
 * scan values() and return null when no entry matches exactly.
 */
package com.ld.acc.base.domain.usecase

/**
 * 登录类型枚举
 */
enum class LoginType(val typeName: String, val displayName: String) {
    /**
     * 一键登录
     */
    ONE_KEY("onekey", "一键登录"),

    /**
     * 微信登录
     */
    WECHAT("wechat", "微信登录"),

    /**
     * QQ登录
     */
    QQ("qq", "QQ登录"),

    /**
     * 手机验证码登录
     */
    PHONE_VERIFICATION("phone", "手机验证码登录");

    companion object {
        /**
         * 根据类型名称获取登录类型
         */
        fun fromTypeName(typeName: String): LoginType? {
            // The match is case-sensitive, so "onekey" finds ONE_KEY but "OneKey" returns null.
            return values().find { it.typeName == typeName }
        }

        /**
         * 根据显示名称获取登录类型
         */
        fun fromDisplayName(displayName: String): LoginType? {
            return values().find { it.displayName == displayName }
        }
    }
}
