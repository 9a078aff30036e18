package com.ld.acc.game.ui.gamedetail

/**
 * Forwards the description expansion flag and the full-button visibility flag to the view model,
 * in that order.
 */
private class GameDetailUpdateDescriptionState(
    private val viewModel: GameDetailViewModel
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isExpanded: Boolean, isShowFullButton: Boolean) {
        viewModel.updateDescriptionState(isExpanded, isShowFullButton)
    }
}
