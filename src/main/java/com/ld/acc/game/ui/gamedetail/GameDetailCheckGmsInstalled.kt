/*
 * Exposes the view model's GMS installation check as a function value returning Boolean.
 */
package com.ld.acc.game.ui.gamedetail

private class GameDetailCheckGmsInstalled(
    private val viewModel: GameDetailViewModel
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.checkGmsInstalled()
}
