/*
 * Wraps a callback together with a selector. When invoked, it hands the callback to one of four
 * static helpers from two error dialog callback classes and returns the helper's result. Selectors
 * 0 and 1 use the first class, selector 2 uses the second class, and 3 or any other value uses the
 * second class's static helper.
 */
package com.ld.acc.base.ui.dialog;

import kotlin.jvm.functions.Function0;

public final class ErrorDialogCallback implements Function0 {
    public final Function0 callback;
    public final int selector;

    public ErrorDialogCallback(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ErrorDialogKt$ErrorDialog$2$1.invokeIfPresent(this.callback);
            case 1:
                return ErrorDialogKt$ErrorDialog$2$1.invokeOptionalCallback(this.callback);
            case 2:
                return ErrorDialogKt$ErrorDialog$5$1.invokeIfPresentCallback(this.callback);
            default:
                return ErrorDialogKt$ErrorDialog$5$1.invokeIfPresentStatic(this.callback);
        }
    }
}
