/*
 * Draws one page of the ranking pager: it looks up its own rank page in the current UI state and
 * shows that page's games in RankingListContent with the page's tab, list state and callbacks.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab

internal class RankingPageContent(
    private val pageTab: GameTab?,
    private val pageIndex: Int,
    private val pageListState: LazyListState,
    private val gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    private val onNavigateToGameDetail: (Long) -> Unit,
    private val viewModel: GameViewModel,
    private val uiState: State<GameRankUiState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading uiState.value here recomposes the page when the state changes; if no page is
        // found, list is null.
        val currentPageState = uiState.value.indexOfRankPage(pageIndex)
        RankingListContent(
            tab = pageTab,
            list = currentPageState?.games,
            state = pageListState,
            gameWidget = gameWidgetStateProvider,
            onGameId = onNavigateToGameDetail,
            onGameInfoClick = viewModel::onNotInstallClick
        )
    }
}
