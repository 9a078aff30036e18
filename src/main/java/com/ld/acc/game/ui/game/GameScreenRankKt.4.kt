package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.util.lerp
import com.ld.acc.ui.component.LoadingState
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Slots are in row order, left to right. The game at index i takes slot i.
 */
private val podiumItems = listOf(
    PodiumSpec("2", PlusSilver),
    PodiumSpec("1", PlusOrange),
    PodiumSpec("3", OnSurfaceVariantDark),
)

// Background is only shown for loaded pages and fades out as the page's list scrolls.
private fun backgroundAlphaForPage(
    tabs: List<GameTab>,
    uiState: State<GameRankUiState>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
    page: Int,
): Float {
    val tab = tabs.getOrNull(page) ?: return 0f
    val pageState = rankingUiState(uiState).rankPages[tab.id]
    // Pages that are missing, still loading or failed contribute 0, which hides the background
    // while blending toward them.
    if (pageState?.loadingState != LoadingState.Success) {
        return 0f
    }
    return 1f - scrollProgressForPage(tabs, listStates, scrollThreshold, page)
}

private fun ignoreGameClick(gameId: Long) = Unit

private fun retryRankingLoad(model: GameViewModel) {
    model.initLoadRankingData()
}

internal fun rankingUiState(state: State<GameRankUiState>): GameRankUiState {
    return state.value
}

private fun GraphicsLayerScope.applyBackgroundAlpha(
    pagerState: PagerState,
    tabs: List<GameTab>,
    uiState: State<GameRankUiState>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
) {
    // Pager position is the current page plus its drag fraction, clamped to the valid page range.
    // For example, page 1 dragged a quarter of the way gives 1.25, which blends 75% of page 1 with
    // 25% of page 2.
    val position = (pagerState.currentPageOffsetFraction + pagerState.currentPage)
        .coerceIn(0f, tabs.lastIndex.coerceAtLeast(0).toFloat())
    val page = floor(position).toInt()
    // On the last page nextPage equals page, so the blend stays flat. With no tabs it becomes -1,
    // and the lookups then yield 0.
    val nextPage = (page + 1).coerceAtMost(tabs.lastIndex)
    alpha = lerp(
        backgroundAlphaForPage(tabs, uiState, listStates, scrollThreshold, page),
        backgroundAlphaForPage(tabs, uiState, listStates, scrollThreshold, nextPage),
        position - page,
    )
}

private fun GraphicsLayerScope.applyScrollProgressAlpha(
    pagerState: PagerState,
    tabs: List<GameTab>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
) {
    // Uses the same page blending as applyBackgroundAlpha, but on raw scroll progress instead of
    // background alpha.
    val position = (pagerState.currentPageOffsetFraction + pagerState.currentPage)
        .coerceIn(0f, tabs.lastIndex.coerceAtLeast(0).toFloat())
    val page = floor(position).toInt()
    val nextPage = (page + 1).coerceAtMost(tabs.lastIndex)
    alpha = lerp(
        scrollProgressForPage(tabs, listStates, scrollThreshold, page),
        scrollProgressForPage(tabs, listStates, scrollThreshold, nextPage),
        position - page,
    )
}

private fun scrollToRankingPage(
    scope: CoroutineScope,
    model: GameViewModel,
    pagerState: PagerState,
    page: Int,
) {
    // animateScrollToPage suspends, so it runs in the caller's scope.
    scope.launch {
        pagerState.animateScrollToPage(page)
    }
}

private fun rankingPageCount(tabs: List<GameTab>): Int {
    return tabs.size
}

// Progress from 0 to 1 of the page's list scrolling past the threshold.
private fun scrollProgressForPage(
    tabs: List<GameTab>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
    page: Int,
): Float {
    val tab = tabs.getOrNull(page) ?: return 0f
    val listState = listStates[tab.id] ?: return 0f
    if (listState.firstVisibleItemIndex > 0) {
        return 1f
    }
    // Once the first item has scrolled off, progress is pinned at 1. Otherwise, an offset of 50
    // against a threshold of 200 gives 0.25.
    return (listState.firstVisibleItemScrollOffset / scrollThreshold).coerceIn(0f, 1f)
}

@Composable
private fun RankingPodium(
    games: List<Game>,
    gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    category: String,
    onGameClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onNotInstallClick: ((IGameInfo) -> Unit)? = null,
) {
    BoxWithConstraints(modifier = modifier) {
        val gap = 4.dp
        // Three cards share the width minus two gaps. For example, 340dp gives (340 - 8) / 3 ≈
        // 110.7dp each.
        val itemWidth = (maxWidth - gap * 2) / 3
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.Bottom,
        ) {
            podiumItems.forEachIndexed { index, spec ->
                val game = games.getOrNull(index) ?: return@forEachIndexed
                RankingPodiumCard(
                    game = game,
                    spec = spec,
                    category = category,
                    gameWidgetStateProvider = gameWidgetStateProvider,
                    onGameClick = onGameClick,
                    modifier = Modifier
                        .width(itemWidth)
                        .fillMaxHeight(),
                    onNotInstallClick = onNotInstallClick,
                )
            }
        }
    }
}
