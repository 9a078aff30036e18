/*
 * Starts the user SDK with a login callback that passes each result to analytics and to the user
 * state writer, then reports whether the SDK says it is initialized.
 */
package com.ld.acc.auth

import android.app.Application
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAdLogin
import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.toAuthTokenModel
import com.ld.acc.core.sdk.UserSdkManager

fun Application.initAuth(userStateWriter: UserStateWriter): Boolean {
    UserSdkManager.init(
        application = this,
    ) { isLogin, user ->
        if (isLogin && user != null) {
            AnalyticsManager.setUserId(user.uid)
            AnalyticsManager.trackAdLogin(user.uid)
        }
        // With no user, autoLogin still runs, with an empty token model.
        val authTokenModel = user?.toAuthTokenModel() ?: AuthTokenModel("", "")
        userStateWriter.autoLogin(isAutoLoginSuccess = isLogin, userSdkInfo = authTokenModel)
    }

    return UserSdkManager.isInitialized()
}
