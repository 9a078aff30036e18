/*
 * Defines the serializable boost-page route, keyed by a game id, which carries a deep link pattern
 * and is marked as requiring login.
 */
package com.ld.acc.space.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 加速页路由
 *
 * NOTE: gameId 是路由参数；equals/hashCode/toString 只看 gameId。
 */
@Serializable
data class BoostRoute(val gameId: Long) : DeepLinkRoute, LoginRequired {
    /**
     * The {gameId} placeholder uses the constructor property's name.
     */
    override val deepLinkPattern: String = "ldboost://game/boost?gameId={gameId}"
}
