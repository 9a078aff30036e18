package com.ld.acc.game.ui.gamedetail

/**
 * Wraps the view model's view-more tutorials handler as a no-argument function value.
 */
private class GameDetailViewMoreTutorials(
    private val viewModel: GameDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onViewMoreTutorials()
    }
}
