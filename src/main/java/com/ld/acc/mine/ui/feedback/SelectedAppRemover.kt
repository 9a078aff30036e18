/*
 * Function object whose each call invokes the view model's removeSelectedApp.
 */
package com.ld.acc.mine.ui.feedback

private class SelectedAppRemover(
    private val viewModel: FeedbackViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.removeSelectedApp()
    }
}
