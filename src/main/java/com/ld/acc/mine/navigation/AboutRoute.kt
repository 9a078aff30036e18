/*
 * Declares the about screen as a serializable navigation route that takes no arguments and can be
 * opened through a fixed deep link URI.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

// ==========================================
// Mine 模块导航
// ==========================================

@Serializable
data object AboutRoute : DeepLinkRoute {
    override val deepLinkPattern = "ldboost://mine/about"
}
