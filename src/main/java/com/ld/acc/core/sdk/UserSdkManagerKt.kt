package com.ld.acc.core.sdk

import com.ld.sdk.account.entry.info.Session

/** 扩展函数：Session → SdkUser 转换 */
internal fun Session.toSdkUser(): SdkUser {
    // A null third-account list becomes empty. Null strings become "", except mobile, which stays
    // nullable.
    val thirdAccounts = thirdAccountList?.map {
        ThirdAccount(it.thirdAccountType, it.thirdAccountNickName, it.thirdAccountPortrait)
    } ?: emptyList()
    return SdkUser(
        uid = sessionId ?: "",
        token = sign ?: "",
        nickName = nickName ?: "",
        avatarUrl = avatarUrl ?: "",
        hasRealName = !realName.isNullOrEmpty(),
        isAdult = isAdult,
        hasPhone = !mobile.isNullOrEmpty(),
        mobile = mobile,
        hasRegister = isRegister,
        loginInfo = loginInfo ?: "",
        hasBindingWxqq = isbindwxqq == 1,
        thirdAccounts,
    )
}
