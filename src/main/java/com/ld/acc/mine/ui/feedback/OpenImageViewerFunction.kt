/*
 * Wraps the view model's openImageViewer as a (List<String>, Int) callback, forwarding both
 * arguments unchanged.
 */
package com.ld.acc.mine.ui.feedback

private class OpenImageViewerFunction(
    private val viewModel: FeedbackDetailViewModel
) : Function2<List<String>, Int, Unit> {
    override fun invoke(images: List<String>, index: Int) {
        viewModel.openImageViewer(images, index)
    }
}
