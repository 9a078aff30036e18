/*
 * Builds the game screen as stacked layers inside a white full-size box: an animated background, a
 * horizontal pager of top-tab pages, and a top navigation bar drawn last so it sits above the
 * others. All three layers share one PagerState. The pager renders each page through TopTabPage,
 * the bar reads currentPage to mark its selected tab, and tab clicks scroll that same state
 * through a coroutine launched in the supplied scope. Scroll and progress inputs arrive as State
 * objects, so reading their values here ties recomposition to their changes.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.AppTab
import com.ld.acc.ui.component.NestedHorizontalPager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GameScreenPageContent(
    private val modifier: Modifier,
    private val viewModel: GameViewModel,
    private val scrollOffset: State<Float>,
    private val topPagerProgress: State<Float>,
    private val topPagerState: PagerState,
    private val scope: CoroutineScope,
    private val topTabs: List<AppTab>,
    private val screenMonitorActive: Boolean,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val progress: State<Float>,
    private val gameRecommUiState: State<GameRecommUiState>
) {
    companion object {
        /**
         * scrollToPage is a suspend function, so it has to run in a coroutine from the given
         * scope. It jumps straight to the target page without an animated scroll.
         */
        private fun scrollTopPager(
                scope: CoroutineScope,
                topPagerState: PagerState,
                targetPage: Int
        ) {
            scope.launch {
                topPagerState.scrollToPage(targetPage)
            }
        }
    }

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // The background fades out as the top pager progresses, because its alpha is 1
                // minus that progress: a progress of 0.25 gives an alpha of 0.75. The scroll
                // offset is passed as a lambda remembered on the State object, so its value is
                // read when DynamicBackground calls it rather than here, and the lambda is rebuilt
                // only when a different State is supplied.
                DynamicBackground(
                    backgroundState = viewModel.backgroundTransitionImageState,
                    alphaState = viewModel.backgroundTransitionProgressState,
                    scrollOffset = remember(scrollOffset) {
                        { with(scrollOffset) { value } }
                    },
                    alpha = 1f - topPagerProgress.value
                )
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each page composes a new TopTabPage with the same shared inputs and invokes
                    // it with that page's index. With userScrollEnabled, swiping changes the page
                    // as well as tab clicks.
                    NestedHorizontalPager(
                        state = topPagerState,
                        modifier = Modifier.fillMaxSize(),
                        userScrollEnabled = true,
                        pageContent = { page ->
                            with(
                                TopTabPage(
                                    screenMonitorActive =
                                        screenMonitorActive,
                                    topPagerState =
                                        topPagerState,
                                    topTabs = topTabs,
                                    viewModel = viewModel,
                                    gameServiceViewModel =
                                        gameServiceViewModel
                                )
                            ) { invoke(page) }
                        }
                    )
                }
                // The callbacks are remembered on the objects they capture, so they keep the same
                // identity across recompositions. The search hint, rotation flag and word list are
                // all read from gameRecommUiState.value, so any change to that state recomposes
                // this call.
                TopNavigationBar(
                    selectedTabIndex = topPagerState.currentPage,
                    onTabClick = remember(scope, topPagerState) {
                        { page: Int -> scrollTopPager(scope, topPagerState, page) }
                    },
                    onSearchClick = remember(viewModel) {
                        viewModel::onSearchClick
                    },
                    onDownloadClick = remember(viewModel) {
                        viewModel::onDownloadClick
                    },
                    collapseFraction = progress.value,
                    searchFraction = topPagerProgress.value,
                    pagerState = topPagerState,
                    tabs = topTabs,
                    searchHint = gameRecommUiState.value.currentHotSearchWord,
                    shouldRotateHotSearch = gameRecommUiState.value.shouldRotateHotSearch,
                    hotSearchWords = gameRecommUiState.value.hotSearchWords,
                    onHotSearchIndexChange = remember(viewModel) {
                        // The bar reports hot-search index changes to the view model. The hint it
                        // shows comes back through gameRecommUiState, not from the bar itself.
                        viewModel::updateHotSearchIndex
                    }
                )
            }
    }
}
