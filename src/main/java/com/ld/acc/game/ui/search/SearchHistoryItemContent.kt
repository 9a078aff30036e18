/*
 * Renders the game row at a given index of the search results list. It builds the row's widget
 * state from the game, the shared service view model and a fixed source label, and forwards taps
 * to the caller's game handler.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.data.module.Game

internal class SearchHistoryItemContent(
    private val items: List<Game>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onGameClick: (Game) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        // The background is set before the padding, so the 5dp side padding is also white.
        GameItem(
            gameWidgetState = rememberGameWidgetState(item, gameServiceViewModel, source = "搜索"),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 5.dp),
            onItemClick = { onGameClick(item) }
        )
    }
}
