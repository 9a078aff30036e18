/*
 * Holds a Game with its last accelerate time and a temporary-add flag, serializable with
 * kotlinx.serialization; the two extras default to 0 and false.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class GameWrapper(
    val game: Game,
    val lastAccelerateTime: Long = 0,
    val isTemporarilyAdded: Boolean = false,
){
    companion object {
        /**
         * Passes each argument unchanged to the constructor, with the same defaults, so it builds
         * the same value as calling GameWrapper directly.
         */
        fun fromGame(
            game: Game,
            lastAccelerateTime: Long = 0,
            isTemporarilyAdded: Boolean = false,
        ): GameWrapper {
            return GameWrapper(
                game = game,
                lastAccelerateTime = lastAccelerateTime,
                isTemporarilyAdded = isTemporarilyAdded,
            )
        }
    }
}
