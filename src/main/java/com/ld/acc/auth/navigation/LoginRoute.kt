/*
 * Serializable typed route for the login destination, carrying one flag.
 */
package com.ld.acc.auth.navigation

import kotlinx.serialization.Serializable

@Serializable
data class LoginRoute(
    val isFromOneKeyLoginSwitch: Boolean
)
