/*
 * Turns a MutableState into a no-argument action that calls a collapse or expand function of
 * GameWidgetKt or VirtualGameWidgetKt code on that state.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateGetterAction implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * The type parameter is stored as kind: 0 and 1 call the two collapse functions, 2 calls
     * GameWidgetKt.expand, and any other value, for example 7, calls VirtualGameWidgetKt.expand.
     */
    public StateGetterAction(MutableState state, int type) {
        this.kind = type;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GameWidgetKt$AccelerateButton$8.collapse(this.state);
            case 1:
                return VirtualGameWidgetKt$AccelerateButton$3.collapse(this.state);
            case 2:
                return GameWidgetKt.expand(this.state);
            default:
                return VirtualGameWidgetKt.expand(this.state);
        }
    }
}
