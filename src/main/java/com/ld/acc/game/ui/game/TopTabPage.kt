/*
 * Renders one page of the top pager as a full-size box. The box provides a monitor-active flag to
 * everything inside it and hands the page content to TabPageContent.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.AppTab
import com.ld.monitor.LocalMonitorActive

/**
 * Tab页面
 */
internal class TopTabPage(
    private val screenMonitorActive: Boolean,
    private val topPagerState: PagerState,
    private val topTabs: List<AppTab>,
    private val viewModel: GameViewModel,
    private val gameServiceViewModel: GameServiceSelectionViewModel
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // A page is active only when it is the current page and the screen monitor is active; for
        // example, with currentPage 1, page 0 gets false even when screenMonitorActive is true.
        val active = screenMonitorActive && page == topPagerState.currentPage
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            CompositionLocalProvider(LocalMonitorActive provides active) {
                // A new TabPageContent is built on each composition and invoked right away.
                TabPageContent(topTabs, page, topPagerState, viewModel, gameServiceViewModel)()
            }
        }
    }
}
