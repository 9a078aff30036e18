/*
 * Renders the search results stage as a full-size LazyColumn with 50dp of bottom padding: one
 * keyed row per game, then an optional feedback hint. The class holds the results, callbacks and
 * flag. Calling it inside composition lets populateResultsList register the rows before the hint,
 * so the hint always comes last.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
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

/**
 * 搜索结果阶段 — 结果列表 + 可选反馈入口
 */
class SearchResultsStageListContent(
    private val searchResults: List<Game>,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onGameClick: (Game) -> Unit,
    private val showFeedbackEntry: Boolean,
    private val onNavigateToFeedback: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The bottom content padding adds 50dp of scrollable space after the last item.
        LazyColumn(
            modifier = Modifier.Companion.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 50.dp),
            content = {
                populateResultsList(
                    searchResults,
                    showFeedbackEntry,
                    gameServiceViewModel,
                    onGameClick,
                    onNavigateToFeedback,
                    this
                )
            }
        )
    }

    companion object {
        private fun populateResultsList(
            list: List<Game>,
            showFeedbackEntry: Boolean,
            gameServiceViewModel: GameServiceSelectionViewModel,
            onGameClick: (Game) -> Unit,
            onNavigateToFeedback: () -> Unit,
            scope: LazyListScope
        ) {
            // Keys come from game id, so duplicate ids in the results would make LazyColumn fail.
            scope.items(
                count = list.size,
                key = { index: Int -> list[index].id },
                contentType = { null }
            ) { index ->
                val game = list[index]
                // Uses the same source label as the hot-games rows on the history stage.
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
            // The hint needs both the flag and at least one result. For example, 3 results with
            // the flag set give 4 items, while an empty list gives none, even with the flag set.
            if (showFeedbackEntry && list.isNotEmpty()) {
                scope.item {
                    com.ld.acc.game.ui.search.SearchFeedbackHint(
                        onNavigateToFeedback
                    )
                }
            }
        }
    }
}
