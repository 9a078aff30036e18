/*
 * Wraps the view model's markAsResolved as a no-argument Unit callback.
 */
package com.ld.acc.mine.ui.feedback

private class MarkAsResolvedFunction(
    private val viewModel: FeedbackDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.markAsResolved()
    }
}
