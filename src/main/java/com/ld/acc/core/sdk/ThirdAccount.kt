/*
 * Describes one linked third-party account; nickname and portrait may be null.
 */
package com.ld.acc.core.sdk

data class ThirdAccount(
    val thirdAccountType: String,
    val thirdAccountNickName: String?,
    val thirdAccountPortrait: String?
)
