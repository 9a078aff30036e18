/*
 * Exposes the view model's onSearchClick as a plain no-argument callback.
 */
package com.ld.acc.game.ui.game

class SearchClickAction(private val viewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSearchClick()
    }
}
