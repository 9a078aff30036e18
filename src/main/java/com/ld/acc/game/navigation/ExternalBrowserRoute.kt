/*
 * Serializable route carrying a URL string, also reachable through a deep link.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data class ExternalBrowserRoute(
    val url: String,
) : DeepLinkRoute {
    /**
     * The {url} query placeholder names the url property.
     */
    override val deepLinkPattern: String = "ldboost://browser?url={url}"
}
