package com.ld.hybridge

import android.webkit.WebViewClient

/** Composes an optional delegate with HybridgeKit's Android page-lifecycle handling. */
public object HybridBridgeWebViewClient {
    /** Wraps the optional [delegate] in a WebViewClient bound to [bridge]. */
    public fun wrap(
        bridge: AndroidHybridBridgeHandle,
        delegate: WebViewClient? = null,
    ): WebViewClient = DelegatingHybridBridgeWebViewClient(bridge, delegate)
}
