package com.ld.acc.game.ui.gamedetail

/**
 * Wraps the view model's view-more strategies handler as a no-argument function value.
 */
private class GameDetailViewMoreStrategies(
    private val viewModel: GameDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onViewMoreStrategies()
    }
}
