/*
 * Serializable, argument-free destination for the redeem code page, which also requires login.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 兑换码页路由
 */
@Serializable
data object RedeemCodeRoute : DeepLinkRoute, LoginRequired {
    override val deepLinkPattern = "ldboost://mine/redeem"
}
