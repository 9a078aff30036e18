package com.ld.acctor.navigation

import kotlinx.serialization.Serializable

/**
 * 空路由
 */
@Serializable
data object EmptyRoute
