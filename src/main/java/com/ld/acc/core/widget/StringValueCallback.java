/*
 * WebView ValueCallback that passes the received string to one of two static handlers, chosen by
 * kind: kind 0 for a script result, others for a started URL.
 */
package com.ld.acc.core.widget;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    public final int kind;

    public StringValueCallback(int i) {
        this.kind = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        int i = this.kind;
        // The cast runs before the switch, so a non-String value throws for either kind, while
        // null passes through.
        String str = (String) obj;
        switch (i) {
            case 0:
                WebViewKt$WebView$7$1$1$1$4.ignoreScriptResult(str);
                return;
            default:
                WebViewKt$WebView$7$1$1$1$appWebViewClient$1.ignoreStartedUrl(str);
                return;
        }
    }
}
