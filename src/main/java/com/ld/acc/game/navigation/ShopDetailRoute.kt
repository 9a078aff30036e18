package com.ld.acc.game.navigation

import kotlinx.serialization.Serializable

/**
 * 商品详情页路由
 * @property shopDetailUrl 商品详情URL
 * @property useNativeTopBar 是否使用原生顶部导航栏
 * @property entrySource 进入商品详情页的来源
 */
@Serializable
data class ShopDetailRoute(
    val shopDetailUrl: String,
    val useNativeTopBar: Boolean = false,
    val entrySource: Int? = null
)
