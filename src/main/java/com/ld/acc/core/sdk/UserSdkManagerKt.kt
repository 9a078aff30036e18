/*
 * Maps an SDK Session onto the app's SdkUser, replacing missing strings and a missing
 * third-account list with empty values.
 */
package com.ld.acc.core.sdk

import com.ld.sdk.account.entry.info.Session

/** 扩展函数：Session → SdkUser 转换 */
internal fun Session.toSdkUser(): SdkUser {
    val thirdAccounts = thirdAccountList?.map {
        ThirdAccount(it.thirdAccountType, it.thirdAccountNickName, it.thirdAccountPortrait)
    } ?: emptyList()
    // Real-name and phone-binding flags come from non-empty fields. isbindwxqq is true only when
    // the SDK value is exactly 1. thirdAccounts is passed positionally as the final argument.
    return SdkUser(
        uid = sessionId ?: "",
        token = sign ?: "",
        nickname = nickName ?: "",
        headPortraitUrl = avatarUrl ?: "",
        hadAuthRealName = !realName.isNullOrEmpty(),
        isAdult = isAdult,
        isBindPhone = !mobile.isNullOrEmpty(),
        mobile = mobile,
        isRegister = isRegister,
        platformToken = loginInfo ?: "",
        isbindwxqq = isbindwxqq == 1,
        thirdAccounts,
    )
}
