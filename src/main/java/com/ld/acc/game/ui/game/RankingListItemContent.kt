/*
 * Draws one ranking row: it takes the game at the row index, builds its widget state from the tab
 * label and hands both to RankingGameListItem, shifted up by RankingItemOffset.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.IGameInfo

internal class RankingListItemContent(
    private val games: List<Game>,
    private val gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    private val tab: GameTab?,
    private val onGameClick: (Long) -> Unit,
    private val onNotInstallClick: (IGameInfo) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = games[index]
        // A null tab yields an empty label.
        val tabLabelName = tab?.labelName.orEmpty()
        val widgetState = gameWidgetStateProvider(item, tabLabelName)
        // Rank is index + 4, so index 0 shows rank 4; clicks on the mapping action go to
        // onNotInstallClick.
        RankingGameListItem(
            rank = index + 4,
            game = item,
            state = widgetState,
            onGameClick = onGameClick,
            modifier = Modifier.offset(RankingItemOffset),
            onMappingClick = onNotInstallClick
        )
    }
}
