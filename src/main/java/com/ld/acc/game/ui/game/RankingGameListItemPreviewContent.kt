/*
 * Renders one ranking list item from a sample game and a given widget state, for preview use.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game

private class RankingGameListItemPreviewContent(
    private val sampleGame: Game,
    private val previewState: GameWidgetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Rank is fixed at 4, the rank the list rows give index 0; the click handler does nothing.
        RankingGameListItem(
            rank = 4,
            game = sampleGame,
            state = previewState,
            onGameClick = {},
            modifier = Modifier.background(Color.White)
        )
    }
}
