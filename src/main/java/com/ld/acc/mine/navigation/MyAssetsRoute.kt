/*
 * Serializable destination for the assets screen, reachable by deep link and marked as requiring
 * login.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 我的资产页面路由（需要登录）。
 */
@Serializable
data object MyAssetsRoute : DeepLinkRoute, LoginRequired {
    override val deepLinkPattern: String = "ldboost://mine/assets"
}
