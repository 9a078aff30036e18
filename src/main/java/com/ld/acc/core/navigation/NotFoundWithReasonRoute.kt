/*
 * Serializable navigation route holding a reason and the attempted route, each falling back to its
 * default when omitted.
 */
package com.ld.acc.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NotFoundWithReasonRoute(
    val reason: String = "页面不存在",
    val attemptedRoute: String = ""
)
