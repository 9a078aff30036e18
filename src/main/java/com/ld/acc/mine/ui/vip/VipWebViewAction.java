/*
 * Wraps a WebViewControl as a no-argument function for the VIP web view. Variant 0 passes it to
 * reloadControl, and any other variant passes it to readProgress.
 */
package com.ld.acc.mine.ui.vip;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

public final class VipWebViewAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final WebViewControl control;

    public VipWebViewAction(WebViewControl webViewControl, int i) {
        this.variant = i;
        this.control = webViewControl;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return VipScreenKt$VipScreen$2$2.reloadControl(this.control);
            default:
                // The default branch takes every variant other than 0, so an unexpected value
                // reads progress rather than reloading.
                return VipScreenKt$VipScreen$2$2$1$2$2.readProgress(this.control);
        }
    }
}
