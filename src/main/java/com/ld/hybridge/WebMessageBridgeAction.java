/*
 * Adapts one stored object to two callbacks: incoming WebView messages and cancellation of a
 * scheduled bridge action. Which role the instance plays depends on what was passed to the
 * constructor.
 */
package com.ld.hybridge;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

public final class WebMessageBridgeAction implements ScheduledBridgeAction, WebViewCompat.WebMessageListener {
    /**
     * Holds either an AndroidHybridBridgeHandle or a BridgeTaskRunnable. Each callback casts it to
     * the type it needs, so calling the callback for the other role throws ClassCastException.
     */
    public final Object target;

    public WebMessageBridgeAction(Object obj) {
        target = obj;
    }

    @Override // androidx.webkit.WebViewCompat.WebMessageListener
    public void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean z, JavaScriptReplyProxy javaScriptReplyProxy) {
        // Passes every message argument through unchanged, including the main-frame flag and the
        // reply proxy, so the handle can answer the page that sent the message.
        AndroidHybridBridgeHandle.onWebMessageReceived((AndroidHybridBridgeHandle) target, webView, webMessageCompat, uri, z, javaScriptReplyProxy);
    }

    @Override // com.ld.hybridge.ScheduledBridgeAction
    public void cancel() {
        // Hands the wrapped runnable back to the scheduler so it can drop the task if it has not
        // yet run.
        AndroidBridgeScheduler.cancelPendingRunnable((BridgeTaskRunnable) target);
    }
}
