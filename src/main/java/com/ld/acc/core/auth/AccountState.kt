package com.ld.acc.core.auth

import com.ld.acc.core.data.module.User

/**
 * 用户账号状态的密封接口定义
 * 表示用户当前的登录状态，登录或登出
 */
sealed interface AccountState {

    /**
     * 已登录账号状态
     *
     * @property user 当前登录用户信息
     * @property isAutoLogin 是否为自动登录，默认为false
     * @property loadedByLocal 是否通过本地存储加载登录状态，默认为false
     */
    data class LogIn(
        val user: User,
        val isAutoLogin: Boolean = false,
        val loadedByLocal: Boolean = false
    ) : AccountState

    /**
     * 已登出账号状态
     */
    data object Logout : AccountState

}
