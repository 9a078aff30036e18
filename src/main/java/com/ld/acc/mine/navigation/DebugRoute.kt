package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 调试页面路由
 */
@Serializable
data object DebugRoute
