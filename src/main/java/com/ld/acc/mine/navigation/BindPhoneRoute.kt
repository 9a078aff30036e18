/*
 * Navigation route for phone operations; built with no arguments, it binds a new phone.
 */
package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BindPhoneRoute(
    val type: BindPhoneRouteType = BindPhoneRouteType.BIND_NEW_PHONE,
    val oldPhone: String? = null
)
