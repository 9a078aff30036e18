/*
 * Renders one pager page as a full-size box and picks its content by page index. Page 0 shows
 * SpaceScreen, fed with the current uiState value and both view models. Page 1 shows
 * VASpaceScreen. Each page is wrapped in LocalMonitorActive, so the content beneath it can read
 * whether monitoring applies to it.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.monitor.LocalMonitorActive

class TabPageContent(
    private val screenMonitorActive: Boolean,
    private val topPagerState: PagerState,
    private val viewModel: SpaceViewModule,
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val uiState: State<SpaceUiState>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, pageIndex: Int) {
        // Monitoring is only active for the page currently shown in the pager
        val isCurrentPage = screenMonitorActive && pageIndex == topPagerState.currentPage
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            CompositionLocalProvider(LocalMonitorActive provides isCurrentPage) {
                // Any index other than 0 or 1 leaves the box empty.
                when (pageIndex) {
                    // Reading uiState.value during composition makes this page recompose whenever
                    // the state changes.
                    0 -> SpaceScreen(
                        uiState = uiState.value,
                        viewModel = viewModel,
                        gameServiceViewModel = gameServiceViewModel
                    )

                    1 -> VASpaceScreen()
                }
            }
        }
    }
}
