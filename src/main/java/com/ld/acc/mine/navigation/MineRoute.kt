package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 我的 入口路由。
 */
@Serializable
data object MineRoute
