/*
 * Forwards a task id to the view model's selection toggle as a function value.
 */
package com.ld.acc.game.ui.download

class ToggleTaskSelectionFunction(private val viewModel: DownloadViewModel) : (String) -> Unit {
    override operator fun invoke(taskId: String) = viewModel.toggleTaskSelection(taskId)
}
