/*
 * Serializable route with no arguments for the game download destination, reachable by a fixed
 * deep link.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data object DownloadRoute : DeepLinkRoute {
    override val deepLinkPattern: String = "ldboost://game/download"
}
