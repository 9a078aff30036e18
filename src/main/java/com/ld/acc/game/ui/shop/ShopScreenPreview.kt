/*
 * Renders ShopScreenContent with a fixed page URL and empty paging and payment-result flows, so
 * the screen draws with no data arriving.
 */
package com.ld.acc.game.ui.shop

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.emptyFlow

@Composable
fun ShopScreenPreview() {
    val state = ShopPageState("https://www.example.com")

    // Every callback is a no-op, so retry, loading, URL and WebView events are ignored.
    ShopScreenContent(
        state = state,
        pagingFlow = emptyFlow(),
        paymentResultFlow = emptyFlow(),
        onRetry = {},
        onLoadingChange = {},
        onUrlChange = {},
        onWebViewReady = {}
    )
}
