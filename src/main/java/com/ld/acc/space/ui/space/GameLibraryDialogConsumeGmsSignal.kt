/*
 * Returns the view model's consumeGmsDownloadSignal as a no-argument callback bound to that
 * instance.
 */
package com.ld.acc.space.ui.space

internal fun GameLibraryDialogConsumeGmsSignal(viewModel: VASpaceViewModel): () -> Unit =
    viewModel::consumeGmsDownloadSignal
