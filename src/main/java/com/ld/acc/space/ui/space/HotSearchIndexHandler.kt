/*
 * Forwards an Int callback's index to the view model's updateHotSearchIndex.
 */
package com.ld.acc.space.ui.space

class HotSearchIndexHandler(private val viewModel: SpaceViewModule) : (Int) -> Unit {
    override fun invoke(i: Int) {
        viewModel.updateHotSearchIndex(i)
    }
}
