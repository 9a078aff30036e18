package com.ld.acc.auth.ui

import android.app.Activity
import com.ld.acc.base.domain.usecase.LoginType

/**
 * 待处理的第三方登录参数
 */
data class PendingThirdPartyLogin(
    val loginType: LoginType,
    val activity: Activity
)
