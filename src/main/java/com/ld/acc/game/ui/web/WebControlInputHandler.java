/*
 * One-argument callback whose int selects between two uses of an untyped target: a WebViewControl
 * given a string, or a MutableState given a SheetValue.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function1;

public final class WebControlInputHandler implements Function1 {
    // Selects which handler invoke() runs
    public final int actionId;
    public final Object target;

    public WebControlInputHandler(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Id 0 casts target to WebViewControl and the argument to String; any other id, such as 1,
        // casts target to MutableState, so a mismatched id and target throws ClassCastException on
        // each call.
        switch (this.actionId) {
            case 0:
                String str = (String) obj;
                return WebScreenKt$WebScreen$7.onControlInput((WebViewControl) this.target, str);
            default:
                return WebScreenKt.onSheetValueChange((MutableState) this.target, (SheetValue) obj);
        }
    }
}
