package com.ld.acc.game.ui.gamedetail

/**
 * Wraps the view model's download guide handler as a no-argument function value.
 */
private class GameDetailDownloadGuideClick(
    private val viewModel: GameDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDownloadGuideClick()
    }
}
