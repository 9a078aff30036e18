package com.ld.acctor.navigation

import kotlinx.serialization.Serializable

/**
 * 首页主界面路由，按 [com.ld.acc.base.channel.branding.HomeTab] 显示 Game 或 Space。
 */
@Serializable
data object HomeRoute
