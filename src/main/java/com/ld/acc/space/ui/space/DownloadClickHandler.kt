/*
 * Forwards a Boolean click callback, with its monitor flag, to onDownloadClick.
 */
package com.ld.acc.space.ui.space

class DownloadClickHandler(private val viewModel: SpaceViewModule) : (Boolean) -> Unit {
    override fun invoke(isMonitor: Boolean) {
        viewModel.onDownloadClick(isMonitor)
    }
}
