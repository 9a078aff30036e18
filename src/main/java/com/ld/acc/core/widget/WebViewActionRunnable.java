/*
 * Runnable holding a target and an argument whose roles depend on kind: kind 0 applies a
 * WebBackConfig to an LdBoostBridgeOperations, other kinds sync a WebViewControl's state from a
 * WebView.
 */
package com.ld.acc.core.widget;

import android.webkit.WebView;

public final class WebViewActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public WebViewActionRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LdBoostBridgeOperations$setBackHandler$1.applyBackHandler((LdBoostBridgeOperations) this.target, (WebBackConfig) this.argument);
                return;
            default:
                // Here the target must be the WebViewControl and the argument the WebView, so
                // callers using this kind pass the control first.
                WebViewKt$WebView$7$1$1$1$appWebViewClient$1.syncControlState((WebView) this.argument, (WebViewControl) this.target);
                return;
        }
    }
}
