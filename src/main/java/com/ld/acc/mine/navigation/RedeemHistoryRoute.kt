/*
 * Serializable, argument-free destination for the redeem history page, which also requires login.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 兑换历史页路由
 */
@Serializable
data object RedeemHistoryRoute : DeepLinkRoute, LoginRequired {
    /**
     * Extends the redeem code pattern with a /history segment.
     */
    override val deepLinkPattern = "ldboost://mine/redeem/history"
}
