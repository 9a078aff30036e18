/*
 * Serializable search route with an optional source and an initial hint, and a deep link pattern
 * for reaching it.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable data class SearchRoute(val source: String?, val initialHint: String? = null) : DeepLinkRoute {
    /**
     * The keyword query parameter fills initialHint, whose name differs from that key.
     */
    override val deepLinkPattern = "ldboost://search?source={source}&keyword={initialHint}"
}
