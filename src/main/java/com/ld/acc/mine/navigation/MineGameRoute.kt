package com.ld.acc.mine.navigation

import kotlinx.serialization.Serializable

/**
 * 我的游戏页面
 */
@Serializable
data object MineGameRoute
