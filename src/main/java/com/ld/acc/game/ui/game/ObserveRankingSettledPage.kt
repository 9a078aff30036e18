/*
 * Reports the pager's settled page to the view model as the selected ranking tab.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun observeRankingSettledPage(
    rankPagerState: PagerState,
    viewModel: GameViewModel,
) {
    // Repeated indices are dropped, so only page changes reach the collector.
    snapshotFlow { rankPagerState.settledPage }
        .distinctUntilChanged()
        .collect(RankingTabCollector(viewModel))
}
