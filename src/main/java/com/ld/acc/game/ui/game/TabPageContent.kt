/*
 * Chooses what one top-pager page shows from the tabType of the tab at pageIndex. The
 * recommendation tab is placed in a nested horizontal pager tied to the top pager state. The
 * ranking tab gets RankingPage with a callback for navigating to a game's details.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.AppTab
import com.ld.acc.core.data.module.TabType
import com.ld.acc.ui.component.NestedHorizontalPagerContent

/**
 * Tab页面内容
 */
internal class TabPageContent(
    private val topTabs: List<AppTab>,
    private val pageIndex: Int,
    private val topPagerState: PagerState,
    private val viewModel: GameViewModel,
    private val gameServiceViewModel: GameServiceSelectionViewModel
) {
    @Composable
    operator fun invoke() {
        // pageIndex must be a valid index into topTabs, or this throws; a tabType that matches
        // neither branch renders nothing.
        val tabType = topTabs[pageIndex].tabType
        when (tabType) {
            TabType.MAIN_TAB_GAME_RECOMM.value -> {
                NestedHorizontalPagerContent(topPagerState) {
                    with(RecommPageContent(viewModel, gameServiceViewModel)) { invoke() }
                }
            }

            // The click lambda is remembered per viewModel, so RankingPage receives the same
            // instance across recompositions.
            TabType.MAIN_TAB_GAME_RANK.value -> {
                // Opens the detail page of the clicked game
                val onGameClick: (Long) -> Unit = remember(viewModel) {
                    { gameId -> viewModel.navigator.navigateToGameDetail(gameId) }
                }
                RankingPage(
                    viewModel = viewModel,
                    gameServiceViewModel = gameServiceViewModel,
                    onNavigateToDetail = onGameClick,
                    parentPageState = topPagerState,
                )
            }
        }
    }
}
