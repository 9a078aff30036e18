/*
 * Passes each collected page index to the view model as the selected ranking tab.
 */
package com.ld.acc.game.ui.game

import kotlinx.coroutines.flow.FlowCollector

internal class RankingTabCollector(
    private val viewModel: GameViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.updateSelectedRankingTab(value)
    }
}
