/*
 * Two-argument function that forwards a script string and a ValueCallback, in swapped order, to
 * WebViewControl.emptyEvaluation.
 */
package com.ld.acc.core.widget;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function2;

public final class WebViewControlValueInvoker implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String script = (String) obj;
        return WebViewControl.emptyEvaluation((ValueCallback) obj2, script);
    }
}
