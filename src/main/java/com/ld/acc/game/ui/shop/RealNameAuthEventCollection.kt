/*
 * Feeds each real-name success message from the flow into a RealNameAuthCollector bound to the
 * same control, suspending while collecting.
 */
package com.ld.acc.game.ui.shop

import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.flow.Flow

private class RealNameAuthEventCollection(
    private val realNameAuthEvents: Flow<AppMessage.RealNameAuthSucceeded>,
    private val control: WebViewControl
) {
    suspend fun collect() {
        realNameAuthEvents.collect(RealNameAuthCollector(control))
    }
}
