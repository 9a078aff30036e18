/*
 * Runs one of four shop web-view handlers on a captured WebViewControl, chosen by caseIndex, and
 * takes no invocation argument.
 */
package com.ld.acc.game.ui.shop;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

public final class WebViewControlAction implements Function0 {
    public final int caseIndex;
    public final WebViewControl webView;

    public WebViewControlAction(WebViewControl webViewControl, int i) {
        this.caseIndex = i;
        this.webView = webViewControl;
    }

    @Override
    public final Object invoke() {
        // 0 uses the detail screen's reload handler and 1 its progress handler. 2 uses the content
        // screen's control handler, and every other value uses the content screen's progress
        // handler.
        switch (this.caseIndex) {
            case 0:
                return ShopDetailScreenKt$ShopDetailScreen$3$1.reloadPage(this.webView);
            case 1:
                return ShopDetailScreenKt$ShopDetailScreen$4$1$3.getProgressValue(this.webView);
            case 2:
                return ShopScreenKt$ShopScreenContent$content$1$1.onContentWebViewControl(this.webView);
            default:
                return ShopScreenKt$ShopScreenContent$content$1$1$1$6.getProgressValue(this.webView);
        }
    }
}
