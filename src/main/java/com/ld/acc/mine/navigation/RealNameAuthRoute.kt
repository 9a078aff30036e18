/*
 * Serializable real-name authentication destination; unlike its siblings, it is not LoginRequired.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

/**
 * 实名认证 页面路由。
 */
@Serializable
data object RealNameAuthRoute : DeepLinkRoute {
    /**
     * This is the same URL that the result contract matches.
     */
    override val deepLinkPattern: String = "ldboost://mine/realname"
}
