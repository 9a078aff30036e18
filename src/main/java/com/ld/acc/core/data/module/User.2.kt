package com.ld.acc.core.data.module

import com.ld.acc.core.sdk.SdkUser

/**
 *@Description 用户基本信息
 */

/**
 * 将 SdkUser 转换为 User
 */
fun SdkUser.toUser(): User {
    // Note that weChatName is filled from the SDK nickname.
    return User(
        userId = uid,
        iconUrl = headPortraitUrl,
        phoneNumber = mobile,
        isBindPhone = isBindPhone,
        weChatName = nickname,
        hadAuthRealName = hadAuthRealName,
        isAdult = isAdult,
        isbindwxqq = isbindwxqq,
        thirdAccountList = thirdAccountList.map {
            // Only type, nickname and portrait carry over; an empty SDK list gives an empty
            // thirdAccountList.
            ThirdAccount(
                thirdAccountType = it.thirdAccountType,
                thirdAccountNickName = it.thirdAccountNickName,
                thirdAccountPortrait = it.thirdAccountPortrait
            )
        }
    )
}
