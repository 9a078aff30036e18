package com.ld.acc.game.ui.gamedetail

import com.ld.video.model.MediaItem

/**
 * Wraps the view model's full-screen video handler, forwarding the media item and name unchanged.
 */
private class GameDetailVideoFullScreen(
    private val viewModel: GameDetailViewModel
) : (MediaItem, String) -> Unit {
    override fun invoke(item: MediaItem, name: String) {
        viewModel.onVideoFullScreen(item, name)
    }
}
