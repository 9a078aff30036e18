/*
 * Adapts the view model's refresh into a plain () -> Unit callback.
 */
package com.ld.acc.mine.ui.about

/**
 * 刷新操作
 */
class AboutRefreshAction(private val viewModel: AboutViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
