/*
 * Builds the space screen as two stacked layers in a Box: a dynamic background drawn only while
 * the top pager shows page 0, and a column with the top navigation bar above a horizontal pager.
 * The bar and the pager share one PagerState, so tapping a tab and swiping move the same page
 * index. Tab taps go through scrollToPageInScope, which animates the pager in the caller's
 * coroutine scope. The callbacks handed to the bar are cached with remember, keyed on the view
 * model, scope and pager state, so the same instances are reused until those keys change. Each
 * page is drawn by SpaceScreenWithTabsPageContent with its page index.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 空间标签页内容组件
 */
@Composable
private fun SpaceScreenWithTabsContent(
    modifier: Modifier,
    topPagerState: PagerState,
    backgroundState: State<BackgroundState>,
    scrollOffset: State<Float>,
    viewModel: SpaceViewModule,
    scope: CoroutineScope,
    isEmulator: Boolean,
    uiState: State<SpaceUiState>,
    screenMonitorActive: Boolean,
    gameServiceViewModel: GameServiceSelectionViewModel
) {
    // 1. 背景层
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 底层容器
        if (topPagerState.currentPage == 0) {
            // 在本地游戏页面显示动态背景
            DynamicBackground(
                backgroundState = backgroundState.value,
                scrollOffset = scrollOffset.value
            )
        }
        
        // 2. 内容层
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部导航栏
            SpaceTopNavigationBar(
                uiState.value,
                scrollOffset.value,
                topPagerState.currentPage,
                remember(viewModel) { viewModel::toggleSearchMode },
                remember(viewModel) { viewModel::handleEvent },
                remember(scope, topPagerState) {
                    { page: Int -> scrollToPageInScope(scope, topPagerState, page) }
                },
                topPagerState,
                isEmulator,
                uiState.value.shouldRotateHotSearch,
                uiState.value.hotSearchWords,
                remember(viewModel) { viewModel::onHotSearchWordClick }
            )
            
            // 页面内容
            HorizontalPager(
                state = topPagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = true,
                pageContent = { page ->
                    SpaceScreenWithTabsPageContent(
                        pageIndex = page,
                        screenMonitorActive = screenMonitorActive,
                        topPagerState = topPagerState,
                        viewModel = viewModel,
                        gameServiceViewModel = gameServiceViewModel,
                        uiState = uiState
                    )
                }
            )
        }
    }
}

/**
 * 滚动到指定页面
 */
private fun scrollToPageInScope(scope: CoroutineScope, pagerState: PagerState, page: Int) {
    // animateScrollToPage is a suspend function, so it must run in a coroutine; launching lets the
    // tap callback return at once, and the animation is cancelled along with the scope.
    scope.launch {
        // For example, calling this with page 1 while on page 0 animates the pager to page 1 and
        // updates currentPage, which also removes the dynamic background.
        pagerState.animateScrollToPage(page)
    }
}
