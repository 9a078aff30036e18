/*
 * Passes each media string to the view model's removeMedia.
 */
package com.ld.acc.mine.ui.feedback

private class MediaRemover(
    private val viewModel: FeedbackViewModel
) : (String) -> Unit {
    override fun invoke(mediaUri: String) {
        viewModel.removeMedia(mediaUri)
    }
}
