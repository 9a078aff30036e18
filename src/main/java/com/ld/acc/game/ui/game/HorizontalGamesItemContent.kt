/*
 * Draws one lazy-list entry: it casts the entry at the given index to Game and shows it as a
 * HorizontalGameItem whose click passes that game to onItemClicked.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ld.acc.core.data.module.Game

internal class HorizontalGamesItemContent(
    private val items: List<*>,
    private val onItemClicked: (Game) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val game = items[index] as Game
        // Keyed on the callback and the game, so recompositions reuse the click object until
        // either one changes.
        val onClick = remember(onItemClicked, game) {
            HorizontalGameClick(
                onItemClicked = onItemClicked,
                game = game,
            )
        }

        HorizontalGameItem(
            game = game,
            onClick = onClick,
        )
    }
}
