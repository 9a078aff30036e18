/*
 * A serializable login outcome: either Success carrying the User, or Cancelled with no data.
 */
package com.ld.acc.core.auth

import com.ld.acc.core.data.module.User

import kotlinx.serialization.Serializable

@Serializable
sealed class LoginResult {
    @Serializable
    data class Success(val user: User) : LoginResult()

    @Serializable
    data object Cancelled : LoginResult()
}
