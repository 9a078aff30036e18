/*
 * Supplier over one captured object: kinds 0 and 1 run an action or a task on it as a WebView, and
 * any other kind treats it as a Context and opens the app details settings.
 */
package com.ld.acc.core.widget;

import android.content.Context;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

public final class WebViewSupplierTask implements Function0 {
    public final int kind;
    public final Object target;

    public WebViewSupplierTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast depends on kind, so the captured object must be a WebView for 0 and 1 and a
        // Context otherwise.
        switch (this.kind) {
            case 0:
                return WebViewKt$WebView$6$1.runAction((WebView) this.target);
            case 1:
                return WebViewKt$WebView$6$1.runTask((WebView) this.target);
            default:
                return WebViewKt.launchAppDetailsSettings((Context) this.target);
        }
    }
}
