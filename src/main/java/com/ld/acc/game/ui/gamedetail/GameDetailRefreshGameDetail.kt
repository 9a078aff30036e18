package com.ld.acc.game.ui.gamedetail

/**
 * Wraps the view model's detail refresh as a no-argument function value.
 */
private class GameDetailRefreshGameDetail(
    private val viewModel: GameDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshGameDetail()
    }
}
