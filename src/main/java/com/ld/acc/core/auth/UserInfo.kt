/*
 * A plain user profile; the VIP flag, VIP level and coins default to false or zero.
 */
package com.ld.acc.core.auth

data class UserInfo(
    val id: String,
    val name: String,
    val avatar: String,
    val isVip: Boolean = false,
    val vipLevel: Int = 0,
    val coins: Int = 0
)
