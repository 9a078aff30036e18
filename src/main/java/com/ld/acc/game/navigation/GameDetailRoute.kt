/*
 * Serializable route carrying a game id plus optional recommendation fields, also exposed as a
 * deep link.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data class GameDetailRoute(
    val gameId: Long,
    val recommModuleId: String? = null,
    val recommModuleName: String? = null
) : DeepLinkRoute {
    /**
     * Only gameId is in this pattern, not the two recommendation fields.
     */
    override val deepLinkPattern: String = "ldboost://game/detail?gameId={gameId}"
}
