/*
 * Serializable route carrying a game's id and name, with no deep-link pattern.
 */
package com.ld.acc.game.navigation

import kotlinx.serialization.Serializable

@Serializable
data class GameGuideRoute(
    val gameId: Long,
    val gameName: String
)
