/*
 * Marks the tab as selected in the view model first, then animates the pager to that page. It must
 * be called from a coroutine.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.pager.PagerState

internal class RankingPageScrollAction(
    private val viewModel: GameViewModel,
    private val index: Int,
    private val rankPagerState: PagerState,
) {
    suspend operator fun invoke() {
        viewModel.updateSelectedRankingTab(index)
        rankPagerState.animateScrollToPage(index)
    }
}
