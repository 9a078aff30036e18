package com.ld.acc.game.ui.gamedetail

/**
 * Wraps the view model's detail download handler, forwarding the refreshGp flag unchanged.
 */
private class GameDetailDownloadDetail(
    private val viewModel: GameDetailViewModel
) : (Boolean) -> Unit {
    override fun invoke(refreshGp: Boolean) {
        viewModel.onDownloadDetail(refreshGp)
    }
}
