/*
 * Zero-argument click callback that passes the captured game to onItemClicked.
 */
package com.ld.acc.game.ui.game

import com.ld.acc.core.data.module.Game

internal class HorizontalGameClick(
    private val onItemClicked: (Game) -> Unit,
    private val game: Game,
) : () -> Unit {
    override fun invoke() {
        onItemClicked(game)
    }
}
