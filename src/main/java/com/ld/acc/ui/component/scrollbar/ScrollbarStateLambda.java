/*
 * Takes no arguments when invoked, reusing the captured index, scroll state and callback for one
 * of three calculate helpers. The state is stored as ScrollableState and downcast only at call
 * time, so a mismatch surfaces then, not at construction.
 */
package com.ld.acc.ui.component.scrollbar;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Computes the scrollbar state for a list, grid or staggered grid, depending on variant. */
public final class ScrollbarStateLambda implements Function0 {
    public final Function1 callback;
    public final int index;
    public final ScrollableState scrollState;
    /**
     * 0 expects a LazyListState, 1 a LazyGridState and any other value a LazyStaggeredGridState; a
     * mismatch throws ClassCastException on invoke.
     */
    public final int variant;

    public ScrollbarStateLambda(int i, ScrollableState scrollableState, Function1 function1, int variant) {
        this.variant = variant;
        this.index = i;
        this.scrollState = scrollableState;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ScrollbarExtKt$scrollbarState$2$1.calculate(this.index, (LazyListState) this.scrollState, this.callback);
            case 1:
                return ScrollbarExtKt$scrollbarState$4$1.calculate(this.index, (LazyGridState) this.scrollState, this.callback);
            default:
                return ScrollbarExtKt$scrollbarState$6$1.calculate(this.index, (LazyStaggeredGridState) this.scrollState, this.callback);
        }
    }
}
