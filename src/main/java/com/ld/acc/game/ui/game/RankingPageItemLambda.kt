/*
 * Draws one page of the ranking pager. It finds the tab for the page index, reuses or creates that
 * tab's list state in the shared map, and reads the page's loading and refresh flags from the
 * shared UI state. It then puts the page content inside a refreshable container. Refresh and both
 * retries call the view model's ranking fetch, and they differ only in the refreshing flag.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.RefreshableContentV2

internal class RankingPageItemLambda(
    private val rankingGameTabs: List<GameTab>,
    private val viewModel: GameViewModel,
    private val listStatesByRankId: SnapshotStateMap<Long, LazyListState>,
    private val uiStateDelegate: State<GameRankUiState>,
    private val rankPagerState: PagerState,
    private val gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    private val onNavigateToGameDetail: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        pageIndex: Int,
    ) {
        // pageIndex must be a valid index into rankingGameTabs, or this lookup throws.
        val rankTab = rankingGameTabs[pageIndex]
        val rankTabId = rankTab.id
        // Reuse the list state kept for this rank so the scroll position survives page switches
        val listState = remember(rankTabId) {
            // On the first visit a new state is stored in the shared map, so each later
            // composition of this rank gets the same instance.
            listStatesByRankId[rankTabId] ?: LazyListState().also {
                listStatesByRankId[rankTabId] = it
            }
        }
        val rankPage = uiStateDelegate.value.indexOfRankPage(pageIndex)
        // If the UI state has no page at this index, the container shows the empty state, and its
        // retry starts a fetch that is not a refresh.
        val loadingState = rankPage?.loadingState ?: LoadingState.Empty()
        val isRefreshing = uiStateDelegate.value.indexOfRankPage(pageIndex)?.isRefreshing ?: false

        RefreshableContentV2(
            modifier = Modifier.fillMaxSize(),
            state = loadingState,
            useRefreshable = true,
            onRefresh = { viewModel.fetchRankingData(isRefreshing = true) },
            onEmptyRetry = { viewModel.fetchRankingData(isRefreshing = false) },
            onRetry = { viewModel.fetchRankingData(isRefreshing = false) },
            isRefreshing = isRefreshing,
            loadingContent = {
                RankingSkeletonLambda(rankPagerState)()
            },
        ) {
            // RankingPageContent returns a composable object, and the trailing () calls it here,
            // the same way the skeleton is drawn.
            RankingPageContent(
                pageTab = rankTab,
                pageIndex = pageIndex,
                pageListState = listState,
                gameWidgetStateProvider = gameWidgetStateProvider,
                onNavigateToGameDetail = onNavigateToGameDetail,
                viewModel = viewModel,
                uiState = uiStateDelegate,
            )()
        }
    }
}
