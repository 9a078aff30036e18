/*
 * Holds a MutableState and, when invoked with no arguments, hands it to one of two evaluate
 * helpers chosen by variant, returning their result unchanged.
 */
package com.ld.acc.ui.component.scrollbar;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ScrollbarVisibilityLambda implements Function0 {
    /**
     * 0 selects ScrollbarKt$Scrollbar$7$1 and any other value selects ScrollbarKt$Scrollbar$8$1.
     */
    public final int variant;
    public final MutableState visibleState;

    public ScrollbarVisibilityLambda(MutableState mutableState, int variant) {
        this.variant = variant;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ScrollbarKt$Scrollbar$7$1.evaluate(this.visibleState);
            default:
                return ScrollbarKt$Scrollbar$8$1.evaluate(this.visibleState);
        }
    }
}
