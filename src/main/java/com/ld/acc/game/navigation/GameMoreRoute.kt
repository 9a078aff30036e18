/*
 * Serializable navigation route carrying a game id, a title and an optional sub id, and declaring
 * a deep link pattern.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data class GameMoreRoute(
    val id: Long,
    val title: String,
    val subId: Long? = null
) : DeepLinkRoute {
    /**
     * Each placeholder names a constructor property, and subId defaults to null.
     */
    override val deepLinkPattern: String = "ldboost://game/more?id={id}&title={title}&subId={subId}"
}
