/*
 * Function object whose each call invokes the view model's addMedia.
 */
package com.ld.acc.mine.ui.feedback

private class MediaAdder(
    private val viewModel: FeedbackViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.addMedia()
    }
}
