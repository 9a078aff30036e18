package com.ld.acc.game.ui.gamedetail

/**
 * Opens the view model's image viewer with an image list and a starting index, both passed
 * unchanged.
 */
private class GameDetailOpenImageViewer(
    private val viewModel: GameDetailViewModel
) : (List<String>, Int) -> Unit {
    override fun invoke(images: List<String>, index: Int) {
        viewModel.openImageViewer(images, index)
    }
}
