/*
 * Extensions on AccountState: a login test, the user or null, and blocks run only in the matching
 * state.
 */
@file:JvmName("AccountStateKt")

package com.ld.acc.core.auth

import com.ld.acc.core.data.module.User

// 账户扩展函数

fun AccountState.isLogin(): Boolean {
    return this is AccountState.LogIn
}

val AccountState.user: User?
    get() = (this as? AccountState.LogIn)?.user

fun AccountState.whenLogin(block: (AccountState.LogIn) -> Unit): AccountState {
    if (this is AccountState.LogIn) {
        block(this)
    }
    // Returning the receiver either way lets a whenLogout call chain after this.
    return this@whenLogin
}

fun AccountState.whenLogout(block: (AccountState.Logout) -> Unit): AccountState {
    if (this is AccountState.Logout) {
        block(this)
    }
    return this@whenLogout
}
