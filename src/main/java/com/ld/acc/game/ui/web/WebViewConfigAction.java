/*
 * No-argument callback holding one untyped target that invoke() casts by actionId: a
 * WebViewControl for three onControlAction variants, or a WebProxyConfig for applyProxy. It
 * returns the delegate's result.
 */
package com.ld.acc.game.ui.web;

import com.ld.acc.core.widget.WebProxyConfig;
import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

public final class WebViewConfigAction implements Function0 {
    // Selects which action invoke() runs
    public final int actionId;
    public final Object target;

    public WebViewConfigAction(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 2 expect a WebViewControl; any other id treats target as a WebProxyConfig, so a
        // control paired with id 3 throws ClassCastException.
        switch (this.actionId) {
            case 0:
                return WebScreenKt$WebScreen$6$4.onControlAction((WebViewControl) this.target);
            case 1:
                return WebScreenKt$WebScreen$6$5.onControlAction((WebViewControl) this.target);
            case 2:
                return WebScreenKt$WebScreen$7$1$4.onControlAction((WebViewControl) this.target);
            default:
                return WebScreenKt.applyProxy((WebProxyConfig) this.target);
        }
    }
}
