/*
 * Starts WeChat third-party login with the context as its Activity; if the context is not an
 * Activity, the click does nothing.
 */
package com.ld.acc.auth.ui

import android.app.Activity
import android.content.Context

import com.ld.acc.base.domain.usecase.LoginType

class WechatLoginClick(
    private val context: Context,
    private val thirdPartyLogin: (LoginType, Activity) -> Unit
) : () -> Unit {
    override fun invoke() {
        (context as? Activity)?.let { activity ->
            thirdPartyLogin(LoginType.WECHAT, activity)
        }
    }
}
