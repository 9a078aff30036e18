/*
 * Handles the token result from PhoneNumberAuthHelper and records in
 * UserSdkManager.oneKeyLoginAvailable whether one-key login can be used. A success whose text
 * contains the marker sets the flag and starts accelerateLoginPage, while a failure clears it.
 * Either way, the listener then detaches itself from the helper, so it acts on only one result.
 */
package com.ld.acc.core.sdk

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener

import io.sentry.android.core.SentryLogcatAdapter

class AccelerateTokenListener(
    private val authHelper: PhoneNumberAuthHelper
) : TokenResultListener {
    override fun onTokenSuccess(result: String?) {
        // A success without the marker leaves oneKeyLoginAvailable unchanged, but the listener
        // still detaches.
        if (result?.contains("600024") == true) {
            UserSdkManager.oneKeyLoginAvailable = true
            authHelper.accelerateLoginPage(
                5000,
                object : PreLoginResultListener {
                    override fun onTokenSuccess(vendor: String?) {
                        // 一键登录预取成功
                    }

                    override fun onTokenFailed(vendor: String?, error: String?) {
                        SentryLogcatAdapter.d("UserSdkManager", "accelerateLoginPage failed: $vendor")
                    }
                })
        }
        authHelper.setAuthListener(null)
    }

    override fun onTokenFailed(error: String?) {
        UserSdkManager.oneKeyLoginAvailable = false
        authHelper.setAuthListener(null)
    }
}
