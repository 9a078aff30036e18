/*
 * Routes a flow of bind-phone success messages into one ModifyBindPhoneCollector. collect suspends
 * until the flow completes or the calling coroutine is cancelled.
 */
package com.ld.acc.game.ui.shop

import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.flow.Flow

private class ModifyBindPhoneEventCollection(
    private val modifyBindPhoneEvents: Flow<AppMessage.ModifyBindPhoneSucceeded>,
    private val control: WebViewControl,
    private val onReloadShopUrl: (WebViewControl) -> Unit
) {
    suspend fun collect() {
        modifyBindPhoneEvents.collect(ModifyBindPhoneCollector(control, onReloadShopUrl))
    }
}
