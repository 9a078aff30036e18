/*
 * Draws the top section of a ranking list from the given games, titled with the tab's label, or
 * with an empty title when there is no tab.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.IGameInfo

internal class RankingTopSectionContent(
    private val games: List<Game>,
    private val gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    private val tab: GameTab?,
    private val onGameClick: (Long) -> Unit,
    private val onNotInstallClick: (IGameInfo) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The game-id handler goes to onValueChange and the not-installed handler to onGameClick;
        // the widget-state provider serves as itemContent.
        RankingTopSection(
            list = games,
            itemContent = gameWidgetStateProvider,
            title = tab?.labelName.orEmpty(),
            onValueChange = onGameClick,
            onGameClick = onNotInstallClick
        )
    }
}
