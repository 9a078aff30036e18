package com.ld.acc.core.data.module

import com.ld.acc.core.sdk.SdkUser
import kotlinx.serialization.Serializable

/**
 *@Description 基础信息模型
 */
@Serializable
data class UserBaseInfo(
    val userInfo: User = User(),//用户信息
    val userAccInfo: UserAccountInfo = UserAccountInfo(),//账号信息
    val userSdkInfo: AuthTokenModel = AuthTokenModel("",""),//登录token

){
    /**
     * Login state rests only on userId being non-empty; the token in userSdkInfo is not checked.
     */
    fun isLogin(): Boolean {
        return userInfo.userId.isNotEmpty() //用户ID不为空 登录中
    }
}

/**
 * 将 SdkUser 转换为 AuthTokenModel
 */
fun SdkUser.toAuthTokenModel(): AuthTokenModel {
    // Arguments are positional, so their order must follow the AuthTokenModel constructor.
    return AuthTokenModel(token, uid, platformToken)
}
