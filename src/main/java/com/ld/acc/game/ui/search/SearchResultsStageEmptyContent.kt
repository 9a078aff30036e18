/*
 * Shows the empty-results state: both parameters are ignored, and only the feedback callback given
 * at construction reaches SearchEmptyState.
 */
package com.ld.acc.game.ui.search

import androidx.compose.runtime.Composable
import com.ld.acc.ui.component.LoadingState

/**
 * 搜索结果阶段 — Empty
 */
class SearchResultsStageEmptyContent(
    private val onNavigateToFeedback: () -> Unit
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") empty: LoadingState.Empty,
        @Suppress("UNUSED_PARAMETER") retry: () -> Unit
    ) {
        com.ld.acc.game.ui.search.SearchEmptyState(onNavigateToFeedback)
    }
}
