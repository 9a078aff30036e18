package com.ld.acc.game.ui.gamedetail

import com.ld.acc.core.data.module.Game

/**
 * Wraps the view model's recommended game click handler, forwarding each tapped game unchanged.
 */
private class GameDetailRecommendedGameClick(
    private val viewModel: GameDetailViewModel
) : (Game) -> Unit {
    override fun invoke(game: Game) {
        viewModel.onRecommendedGameClick(game)
    }
}
