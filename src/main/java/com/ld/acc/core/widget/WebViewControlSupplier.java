/*
 * Supplier that, when invoked, attaches a WebViewControl to a WebView for kind 0, or runs a
 * string-identified operation on an LdBoostBridgeOperations for any other kind, using the two
 * objects captured at construction.
 */
package com.ld.acc.core.widget;

import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

public final class WebViewControlSupplier implements Function0 {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The first object becomes the target (WebView or bridge operations) and the second the
     * argument (control or operation string).
     */
    public WebViewControlSupplier(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WebViewKt$WebView$6$1.attachControl((WebView) this.target, (WebViewControl) this.argument);
            default:
                return LdBoostBridgeOperations.handleOperation((LdBoostBridgeOperations) this.target, (String) this.argument);
        }
    }
}
