/*
 * Forwards the isDownloading flag from a Boolean callback to onDownloadClick.
 */
package com.ld.acc.game.ui.game

class DownloadClickAction(private val viewModel: GameViewModel) : (Boolean) -> Unit {
    override fun invoke(isDownloading: Boolean) {
        viewModel.onDownloadClick(isDownloading)
    }
}
