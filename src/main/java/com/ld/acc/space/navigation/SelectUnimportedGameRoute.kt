package com.ld.acc.space.navigation

import kotlinx.serialization.Serializable

/**
 * 选择未导入游戏页路由。
 */
@Serializable
data object SelectUnimportedGameRoute
