/*
 * Serializable record of a linked third-party account; its nickname and portrait may be null.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 第三方账号信息。
 */
@Serializable
data class ThirdAccount(
    val thirdAccountType: String,
    val thirdAccountNickName: String?,
    val thirdAccountPortrait: String?
) {
    /**
     * Exact, case-sensitive match on the type code; any other value gives false.
     */
    fun isWechat(): Boolean = thirdAccountType == "WX"
}
