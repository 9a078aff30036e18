/*
 * Function that receives a WebBackConfig and forwards it, with a captured WebViewControl, WebView
 * and swipe-gesture flag, to WebViewKt.handleBackConfig for kind 0 or WebViewKt.applyBackConfig
 * for any other kind.
 */
package com.ld.acc.core.widget;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

public final class WebBackConfigAdapter implements Function1 {
    public final int kind;
    public final WebViewControl control;
    public final boolean enableSwipeGesture;
    public final WebView webView;

    /**
     * Argument order is control, view, flag, kind; all four are stored as given and reused
     * unchanged on every invoke.
     */
    public WebBackConfigAdapter(WebViewControl webViewControl, WebView webView, boolean z, int i) {
        this.kind = i;
        this.control = webViewControl;
        this.webView = webView;
        this.enableSwipeGesture = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // A non-WebBackConfig argument throws ClassCastException here, before either helper is
        // reached.
        WebBackConfig webBackConfig = (WebBackConfig) obj;
        switch (i) {
            case 0:
                return WebViewKt.handleBackConfig(this.control, this.webView, this.enableSwipeGesture, webBackConfig);
            default:
                return WebViewKt.applyBackConfig(this.control, this.webView, this.enableSwipeGesture, webBackConfig);
        }
    }
}
