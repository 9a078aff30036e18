/*
 * Wraps GameRecommScreen as a BoxScope extension so a pager page can show the recommendation
 * screen with both view models.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.ld.acc.base.ui.GameServiceSelectionViewModel

/**
 * 推荐页内容
 */
internal class RecommPageContent(
    private val viewModel: GameViewModel,
    private val gameServiceViewModel: GameServiceSelectionViewModel
) {
    @Composable
    operator fun BoxScope.invoke() {
        GameRecommScreen(viewModel, gameServiceViewModel)
    }
}
