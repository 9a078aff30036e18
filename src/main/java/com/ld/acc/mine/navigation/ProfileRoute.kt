/*
 * Serializable destination for the profile screen, marked as requiring login, with a fixed
 * deep-link pattern.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 个人资料页面路由（需要登录）。
 */
@Serializable
data object ProfileRoute : DeepLinkRoute, LoginRequired {
    override val deepLinkPattern: String = "ldboost://mine/profile"
}
