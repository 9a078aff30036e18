/*
 * Forwards a no-argument callback to the view model's onSearchClick.
 */
package com.ld.acc.space.ui.space

class SearchClickHandler(private val viewModel: SpaceViewModule) : () -> Unit {
    override fun invoke() {
        viewModel.onSearchClick()
    }
}
