/*
 * Renders the search screen's history stage as one lazy list: recent searches, when there are any,
 * followed by a title and the hot-search games. The class only holds the lists and callbacks.
 * Calling it inside composition builds a full-size LazyColumn, and populateHistoryList fills it in
 * a fixed order: header with the clear action, one flow item holding every history entry, the hot
 * title, then one keyed row per game.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.storage.SearchHistoryItem

/**
 * 搜索历史阶段内容：历史记录 + 热门游戏。
 */
class SearchHistoryStageContent(
    private val searchHistory: List<SearchHistoryItem>,
    private val onClearHistory: () -> Unit,
    private val onHistoryClick: (SearchHistoryItem) -> Unit,
    private val hotSearchGames: List<Game>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onGameClick: (Game) -> Unit
) {
    /**
     * The invoke operator lets a built instance be called like a composable function, so it must
     * be called from inside composition.
     */
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.Companion.fillMaxSize(),
            content = {
                populateHistoryList(
                    searchHistory,
                    hotSearchGames,
                    onClearHistory,
                    onHistoryClick,
                    gameServiceViewModel,
                    onGameClick,
                    this
                )
            }
        )
    }

    companion object {
        /**
         * Takes every input explicitly plus the LazyListScope. It only registers items, and each
         * item's content is composed lazily as it scrolls into view.
         */
        private fun populateHistoryList(
            searchHistory: List<SearchHistoryItem>,
            hotSearchGames: List<Game>,
            onClearHistory: () -> Unit,
            onHistoryClick: (SearchHistoryItem) -> Unit,
            gameServiceViewModel: GameServiceSelectionViewModel,
            onGameClick: (Game) -> Unit,
            scope: LazyListScope
        ) {
            // An empty history skips both the header and the flow, so the list starts at the hot
            // title. For example, 0 entries and 3 games give 4 items, while 5 entries and 3 games
            // give 6 items, because the flow is always a single item.
            if (searchHistory.isNotEmpty()) {
                scope.item {
                    // The header is built from the clear callback and then invoked with the item's
                    // LazyItemScope as its receiver.
                    SearchHistoryHeader(
                        onClearHistory
                    )(this)
                }
                scope.item {
                    SearchHistoryFlow(
                        searchHistory,
                        onHistoryClick
                    )(this)
                }
            }
            // The hot games title sits between the history and the hot games.
            scope.item(content = ComposableSingletonsSearchScreen.hotSearchTitle)
            // Rows are keyed by game id, so ids must be unique within hotSearchGames, because
            // LazyColumn rejects duplicate keys.
            scope.items(
                count = hotSearchGames.size,
                key = { index: Int -> hotSearchGames[index].id },
                contentType = { null }
            ) { index ->
                val game = hotSearchGames[index]
                // State is remembered per row, so it lives only while that row stays composed.
                val state = com.ld.acc.base.ui.rememberGameWidgetState(
                    game,
                    gameServiceViewModel,
                    "搜索"
                )
                com.ld.acc.base.ui.GameItem(
                    state,
                    Modifier.Companion
                        .fillMaxWidth()
                        .background(Color.Companion.White)
                        .padding(horizontal = 5.dp)
                ) { onGameClick(game) }
            }
        }
    }
}
