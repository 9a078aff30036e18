package com.ld.acc.mine.ui.about

/**
 * 刷新操作
 */
class AboutRefreshAction(private val receiver: AboutViewModel) : () -> Unit {
    /**
     * Works as a plain () -> Unit callback; each call runs refresh.
     */
    override fun invoke() {
        receiver.refresh()
    }
}
