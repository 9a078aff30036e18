/*
 * Returns the view model's preDownloadCheck as a callback from String to Boolean, bound to that
 * instance.
 */
package com.ld.acc.space.ui.space

internal fun GameLibraryDialogPreDownloadCheck(viewModel: VASpaceViewModel): (String) -> Boolean =
    viewModel::preDownloadCheck
