/*
 * Wraps the view model's hideServerSelector call as a reusable no-argument function object.
 */
package com.ld.acc.space.ui.boost

class BoostHideServerSelectorCallback(
    private val viewModel: BoostViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.hideServerSelector()
    }
}
