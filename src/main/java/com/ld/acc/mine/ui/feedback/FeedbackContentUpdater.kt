/*
 * Passes each new content string straight to the view model's updateFeedbackContent.
 */
package com.ld.acc.mine.ui.feedback

private class FeedbackContentUpdater(
    private val viewModel: FeedbackViewModel
) : (String) -> Unit {
    override fun invoke(content: String) {
        viewModel.updateFeedbackContent(content)
    }
}
