/*
 * Declares operations for setting up user data, updating user, base and account info, and logging
 * in, auto-logging in or logging out. Every one of them suspends except the isInitialized check.
 */
package com.ld.acc.core.auth

import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.User
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.data.module.UserBaseInfo

interface UserStateWriter {
    suspend fun initUserData()

    fun isInitialized(): Boolean

    suspend fun updateUserInfo(user: User)

    suspend fun updateUserBaseInfo(userBaseInfo: UserBaseInfo)

    suspend fun updateAccountInfo(accountInfo: UserAccountInfo)

    suspend fun logIn(user: User, userSdkInfo: AuthTokenModel)

    suspend fun autoLogin(isAutoLoginSuccess: Boolean, userSdkInfo: AuthTokenModel)

    suspend fun logout()
}
