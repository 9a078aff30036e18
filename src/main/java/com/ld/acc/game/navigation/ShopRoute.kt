package com.ld.acc.game.navigation

import kotlinx.serialization.Serializable

/**
 * 商店页面路由
 */
@Serializable
data object ShopRoute
