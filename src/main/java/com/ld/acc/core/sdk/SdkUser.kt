/*
 * Holds an SDK user's uid, token, profile, real-name and phone-binding flags, and linked
 * ThirdAccount entries; only mobile may be null.
 */
package com.ld.acc.core.sdk

data class SdkUser(
    val uid: String,
    val token: String,
    val nickname: String,
    val headPortraitUrl: String,
    val hadAuthRealName: Boolean,
    val isAdult:Boolean,
    val isBindPhone: Boolean,
    val mobile: String?,
    val isRegister: Boolean,
    val platformToken:String = "",
    val isbindwxqq:Boolean,
    val thirdAccountList: List<ThirdAccount> = emptyList(),
    val isThirdAccountJustBindPhone: Boolean = false
)
