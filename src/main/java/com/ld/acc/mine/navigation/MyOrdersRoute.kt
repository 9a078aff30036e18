/*
 * Serializable, login-gated orders destination with an optional tab argument that defaults to
 * null.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 我的订单页面路由（需要登录）。
 */
@Serializable
data class MyOrdersRoute(val tab: String? = null) : DeepLinkRoute, LoginRequired {
    /**
     * The {tab} placeholder has the same name as the tab property.
     */
    override val deepLinkPattern: String = "ldboost://mine/orders?tab={tab}"
}
