package com.ld.acc.game.ui.gamedetail

/**
 * Passes a play action to the view model's mobile data handler without invoking the action here.
 */
private class GameDetailMobileDataPlayRequest(
    private val viewModel: GameDetailViewModel
) : (() -> Unit) -> Unit {
    override fun invoke(action: () -> Unit) {
        viewModel.onMobileDataPlayRequest(action)
    }
}
