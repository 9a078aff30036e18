/*
 * Recomposes the virtual game widget for kind 0, or its status part for any other kind. It uses a
 * captured VirtualGameWidgetState and TextStyle plus the changed and default masks, adding the
 * Composer and the unboxed Integer from invoke.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

// Recomposition entry for the virtual game widget composables; kind selects the target.
public final class VirtualGameWidgetComposable implements Function2 {
    public final int kind;
    public final VirtualGameWidgetState state;
    public final TextStyle style;
    public final int changed;
    public final int defaultMask;

    /**
     * The last parameter i3 is the kind; i and i2 are forwarded as the changed and default masks,
     * in that order.
     */
    public VirtualGameWidgetComposable(VirtualGameWidgetState virtualGameWidgetState, TextStyle textStyle, int i, int i2, int i3) {
        this.kind = i3;
        this.state = virtualGameWidgetState;
        this.style = textStyle;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                VirtualGameWidgetState state = this.state;
                TextStyle style = this.style;
                int i = this.changed;
                int i2 = this.defaultMask;
                // Both targets take the same argument order, so the branches differ only in which
                // function is called.
                return VirtualGameWidgetKt.recomposeVirtualGameWidget(state, style, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                TextStyle style2 = this.style;
                int i3 = this.changed;
                int i4 = this.defaultMask;
                return VirtualGameWidgetKt.recomposeVirtualGameStatus(this.state, style2, i3, i4, composer2, intValue2);
        }
    }
}
