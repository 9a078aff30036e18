package com.ld.acc.core.auth

import com.ld.acc.core.data.module.UserBaseInfo

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only view of the user state; changes go through UserStateWriter.
 */
interface UserStateReader {

    /**
     * A SharedFlow need not hand new collectors a current value, unlike userBaseInfoStateFlow, so
     * isLogin() gives the present state.
     */
    val accountStatusShareFlow: SharedFlow<AccountState>

    /**
     * 返回用户基本信息的状态流
     * 可观察用户基本信息的变化
     *
     * @return [UserBaseInfo] 的状态流
     */
    val userBaseInfoStateFlow: StateFlow<UserBaseInfo>

    /**
     * 获取当前登录用户的ID
     *
     * @return 用户ID字符串
     */
    fun userId(): String

    /**
     * 获取当前用户的认证令牌
     *
     * @return 认证令牌字符串
     */
    fun token(): String?

    /**
     * 获取平台相关的认证令牌
     *
     * @return 平台令牌字符串
     */
    fun platformToken(): String?

    /**
     * 获取当前用户的基本信息快照
     *
     * @return 当前用户基本信息对象
     */
    fun userBaseInfo(): UserBaseInfo

    /**
     * 判断当前是否有用户登录
     *
     * @return 登录状态，true表示已登录，false表示未登录
     */
    fun isLogin(): Boolean

    /**
     * 判断指定用户ID是否为当前登录用户
     *
     * @param userId 要检查的用户ID
     * @return 是否为当前用户
     */
    fun isMe(userId: String): Boolean

    /**
     * 注册一个回调，当用户登录时执行
     *
     * @param block 登录时要执行的代码块
     */
    fun whenLogin(block: () -> Unit)
}
