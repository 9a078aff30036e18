/*
 * Function object whose each call invokes the view model's toggleUploadAppLog.
 */
package com.ld.acc.mine.ui.feedback

private class AppLogToggler(
    private val viewModel: FeedbackViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleUploadAppLog()
    }
}
