/*
 * Routes a single argument to one of three shop handlers, together with a captured target whose
 * type depends on caseIndex.
 */
package com.ld.acc.game.ui.shop;

import androidx.compose.runtime.MutableState;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function1;

public final class ShopStateAction implements Function1 {
    public final int caseIndex;
    /**
     * Case 0 expects a MutableState with a String argument, and case 1 a WebViewControl with a
     * String argument. Any other value expects a ShopViewModel with a WebViewControl argument.
     */
    public final Object target;

    public ShopStateAction(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return ShopDetailScreenKt$ShopDetailScreen$4.updateTitle((MutableState) this.target, (String) obj);
            case 1:
                return ShopDetailScreenKt$ShopDetailScreen$4.redirectToUrl((WebViewControl) this.target, (String) obj);
            default:
                return ShopScreenKt.bindWebViewControl((ShopViewModel) this.target, (WebViewControl) obj);
        }
    }
}
