/*
 * Sends one argument to one of six shop-screen handlers chosen by caseIndex. None of the handlers
 * gets captured state, only the cast argument.
 */
package com.ld.acc.game.ui.shop;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function1;

public final class ShopScreenMapper implements Function1 {
    public final int caseIndex;

    public ShopScreenMapper(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument type in each case: 0 takes a Boolean, 1 and 4 take a String, 2 takes a
        // WebViewControl, and 3 and every other value take a DrawScope. A mismatched argument
        // fails the cast.
        switch (this.caseIndex) {
            case 0:
                return ComposableSingletons$ShopScreenKt$3.onLoadingChange((Boolean) obj);
            case 1:
                return ComposableSingletons$ShopScreenKt$3.onUrlChange((String) obj);
            case 2:
                return ComposableSingletons$ShopScreenKt$3.onWebViewControl((WebViewControl) obj);
            case 3:
                return ShopDetailScreenKt$ShopDetailScreen$4$1$3.ignoreDrawScope((DrawScope) obj);
            case 4:
                return ShopScreenKt$ShopScreenContent$content$1$1.onContentUrlChange((String) obj);
            default:
                return ShopScreenKt$ShopScreenContent$content$1$1$1$6.ignoreDrawScope((DrawScope) obj);
        }
    }
}
