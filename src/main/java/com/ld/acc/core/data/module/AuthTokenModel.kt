/*
 * Holds serializable auth tokens, and hasToken is true only when token is non-empty, regardless of
 * platformToken.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenModel(
    val token: String,
    val uid: String,
    val platformToken: String = ""

) {
    fun hasToken() = token.isNotEmpty()
}
