/*
 * Holds a serializable user profile where every field has a default, so missing fields still
 * decode, and converts an SdkUser into it field by field.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable
import com.ld.acc.core.sdk.SdkUser

@Serializable
data class User(
    val userId: String = "",
    val avatar: String? = null,
    val phone: String? = null,
    val isBindPhone: Boolean? = null,
    val nickname: String? = null,
    val hadAuthRealName: Boolean = false,
    val isAdult: Boolean? = null,
    val isbindwxqq: Boolean = false,
    val thirdAccountList: List<ThirdAccount> = emptyList()
){
    /**
     * A blank or whitespace-only userId, as with the default, counts as no user.
     */
    fun exits(): Boolean {
        return userId.isNotBlank()
    }

    /**
     * Returns true at the first third-party account whose isWechat() is true; an empty list gives
     * false.
     */
    fun hasBindWechat(): Boolean {
        thirdAccountList?.let {
            if (it.isEmpty()) return false
            for (data in it) {
                if (data.isWechat()) {
                    return true
                }
            }
        }
        return false
    }
}

/**
 *@Description 用户基本信息
 */

/**
 * 将 SdkUser 转换为 User
 */
fun SdkUser.toUser(): User {
    // Renames uid, headPortraitUrl and mobile to userId, avatar and phone, and copies each SDK
    // third-party account into a new ThirdAccount.
    return User(
        userId = uid,
        avatar = headPortraitUrl,
        phone = mobile,
        isBindPhone = isBindPhone,
        nickname = nickname,
        hadAuthRealName = hadAuthRealName,
        isAdult = isAdult,
        isbindwxqq = isbindwxqq,
        thirdAccountList = thirdAccountList.map {
            ThirdAccount(
                thirdAccountType = it.thirdAccountType,
                thirdAccountNickName = it.thirdAccountNickName,
                thirdAccountPortrait = it.thirdAccountPortrait
            )
        }
    )
}
