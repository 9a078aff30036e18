/*
 * Single-argument function that pairs a captured target with the invoke argument. The kind selects
 * which helper runs, and so which types both values must have, from running a string action on a
 * WebView to delivering a picked media result to a ValueCallback.
 */
package com.ld.acc.core.widget;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ld.hybridge.BridgeNamespaceBuilder;
import com.ld.mediapicker.MediaResult;

import kotlin.jvm.functions.Function1;

public final class WebViewCallbackAdapter implements Function1 {
    public final int kind;
    public final Object target;

    public WebViewCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return WebViewKt$WebView$6$1.runStringAction((WebView) this.target, (String) obj);
            case 1:
                return ((LdBoostHybridBridge.Companion) null).logHostCall((LdBoostBridgeOperations) this.target, (BridgeNamespaceBuilder) obj);
            case 2:
                // Kind 2 passes two strings, the captured target first and the argument second, to
                // the query lookup.
                return WebViewDeepLinkHandler.getQueryValue((String) this.target, (String) obj);
            default:
                // Kind 3 and any value outside 0 to 2 deliver a MediaResult through the captured
                // ValueCallback.
                return WebViewKt$WebView$7$1$1$1$4.deliverMediaResult((ValueCallback) this.target, (MediaResult) obj);
        }
    }
}
