/*
 * Two-argument function that takes a string and a second value whose type depends on kind. Kind 0
 * evaluates the string as script on the captured WebView with a ValueCallback; other kinds
 * navigate to it as a deep link with the captured AppNavigator and a Function2.
 */
package com.ld.acc.core.widget;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ld.acc.core.navigation.AppNavigator;

import kotlin.jvm.functions.Function2;

public final class WebViewLoadAdapter implements Function2 {
    public final Object target;
    public final int kind;

    public WebViewLoadAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The first argument is cast to String before the switch, so both kinds require a String
        // there.
        String str = (String) obj;
        switch (i) {
            case 0:
                return WebViewKt$WebView$6$1.evaluateScript((WebView) this.target, str, (ValueCallback) obj2);
            default:
                return WebViewDeepLinkHandler.navigateToDeepLink((AppNavigator) this.target, str, (Function2) obj2);
        }
    }
}
