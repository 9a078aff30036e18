/*
 * Long-click listener that defers to WebViewKt.onWebViewLongClick with the captured WebView, the
 * MutableState for the last hit-test result, and the clicked view.
 */
package com.ld.acc.core.widget;

import android.view.View;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final WebView webView;
    public final MutableState lastHitTestResult;

    public WebViewLongClickListener(MutableState mutableState, WebView webView) {
        this.webView = webView;
        this.lastHitTestResult = mutableState;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The helper's boolean is returned unchanged, so the helper decides whether Android treats
        // the long click as consumed.
        return WebViewKt.onWebViewLongClick(this.webView, this.lastHitTestResult, view);
    }
}
