/*
 * Reacts to each bind-phone success message by asking the caller to reload the shop page through
 * the shared web view control.
 */
package com.ld.acc.game.ui.shop

import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.flow.FlowCollector

internal class ModifyBindPhoneCollector(
    private val control: WebViewControl,
    private val onReloadShopUrl: (WebViewControl) -> Unit
) : FlowCollector<AppMessage.ModifyBindPhoneSucceeded> {
    override suspend fun emit(value: AppMessage.ModifyBindPhoneSucceeded) {
        // Messages that arrive while the page is still loading or showing an error are dropped,
        // not queued.
        if (control.isPageLoaded && control.error == null) {
            onReloadShopUrl(control)
        }
    }
}
