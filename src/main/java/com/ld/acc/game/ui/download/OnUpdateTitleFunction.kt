/*
 * Exposes the view model's title-update call as a no-argument function value.
 */
package com.ld.acc.game.ui.download

class OnUpdateTitleFunction(private val viewModel: DownloadViewModel) : () -> Unit {
    override operator fun invoke() = viewModel.onUpdateTitle()
}
