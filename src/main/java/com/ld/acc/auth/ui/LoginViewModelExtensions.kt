/*
 * Maps each LoginType to its localized label from the app's string resources, and fixes the JVM
 * class name that Java callers use for these top-level functions.
 */
@file:JvmName("LoginViewModelKt")

package com.ld.acc.auth.ui

import android.content.Context
import com.ld.acc.base.domain.usecase.LoginType
import com.ld.acc.ui.R as AppR

/**
 * LoginType 的扩展函数，获取显示名称
 */
fun LoginType.getDisplayName(context: Context): String {
    // The when lists all four enum cases with no else branch, so adding a LoginType breaks
    // compilation until it gets a label here.
    return when (this) {
        LoginType.ONE_KEY -> context.getString(AppR.string.login_type_one_key)
        LoginType.WECHAT -> context.getString(AppR.string.login_type_wechat)
        LoginType.QQ -> context.getString(AppR.string.login_type_qq)
        LoginType.PHONE_VERIFICATION -> context.getString(AppR.string.login_phone)
    }
}
