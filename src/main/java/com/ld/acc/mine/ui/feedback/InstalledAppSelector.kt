/*
 * Function object whose each call invokes the view model's selectInstalledApp.
 */
package com.ld.acc.mine.ui.feedback

private class InstalledAppSelector(
    private val viewModel: FeedbackViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectInstalledApp()
    }
}
