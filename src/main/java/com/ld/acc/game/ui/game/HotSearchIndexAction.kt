/*
 * Forwards an Int callback's index to the view model's updateHotSearchIndex.
 */
package com.ld.acc.game.ui.game

class HotSearchIndexAction(private val viewModel: GameViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.updateHotSearchIndex(index)
    }
}
