/*
 * Tells the loaded shop page that a real-name check succeeded by running a script, built from the
 * message, in its web view.
 */
package com.ld.acc.game.ui.shop

import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.flow.FlowCollector

internal class RealNameAuthCollector(
    private val control: WebViewControl
) : FlowCollector<AppMessage.RealNameAuthSucceeded> {
    override suspend fun emit(value: AppMessage.RealNameAuthSucceeded) {
        // Messages that arrive before the page loads or after an error are skipped.
        if (control.isPageLoaded && control.error == null) {
            control.evaluateJavascript(value.toNotifyRealnameInfoScript())
        }
    }
}
