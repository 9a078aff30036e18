/*
 * Stateless supplier whose kind picks one of seven static helpers from the bridge bindings, bridge
 * operations, WebViewControl and WebViewKt; each is called with no arguments and its result is
 * returned.
 */
package com.ld.acc.core.widget;

import kotlin.jvm.functions.Function0;

public final class WebViewSupplierAdapter implements Function0 {
    public final int kind;

    public WebViewSupplierAdapter(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LdBoostBridgeBindings.ignoreLoginRequest();
            case 1:
                return LdBoostBridgeBindings.ignoreVoidResult();
            case 2:
                return LdBoostBridgeOperations.emptyOperation();
            case 3:
                return WebViewControl.emptyAction();
            case 4:
                return WebViewControl.emptyTask();
            case 5:
                return WebViewControl.emptyCallback();
            // Kind 6 and any value outside 0 to 5 end here.
            default:
                return WebViewKt.noopCallback();
        }
    }
}
