package com.ld.acc.mine.ui.bindphone

import androidx.compose.runtime.Composable

import com.ld.acc.mine.navigation.BindPhoneRouteType

/**
 * Compose single instance classes
 *
 */
public object ComposableSingletonsBindPhoneScreenKt {
    // 绑定手机号
    internal val lambda1: @Composable () -> Unit = {
        BindPhoneScreen(BindPhoneRouteType.BIND_NEW_PHONE)
    }

    // 解绑手机号
    internal val lambda2: @Composable () -> Unit = {
        BindPhoneScreen(BindPhoneRouteType.UNBIND_PHONE, "13800138000")
    }

    // 更换手机号
    internal val lambda3: @Composable () -> Unit = {
        BindPhoneScreen(BindPhoneRouteType.MODIFY_PHONE, "13800138000")
    }

    // 删除账户
    internal val lambda4: @Composable () -> Unit = {
        BindPhoneScreen(BindPhoneRouteType.DELETE_ACCOUNT, "13800138000")
    }
}
