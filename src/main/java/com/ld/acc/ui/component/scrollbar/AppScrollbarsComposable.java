/*
 * Holds the scroll state, interaction source, orientation and length of a scrollbar thumb call.
 * When invoked with a Composer and a boxed Integer flag, it replays those four values, followed by
 * the Composer and the unboxed flag, to one of two AppScrollbarsKt functions.
 */
package com.ld.acc.ui.component.scrollbar;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/* Recompose callback for the scrollbar thumb composables; variant picks which one is restarted. */
public final class AppScrollbarsComposable implements Function2 {
    public final InteractionSource interactionSource;
    /**
     * Forwarded unchanged as the int argument of both restart functions.
     */
    public final int length;
    public final Orientation orientation;
    public final ScrollableState scrollState;
    /**
     * 0 routes to scrollbarThumbRestart; every other value routes to scrollbarThumbContentRestart.
     */
    public final int variant;

    public AppScrollbarsComposable(ScrollableState scrollableState, InteractionSource interactionSource, Orientation orientation, int i, int variant) {
        this.variant = variant;
        this.scrollState = scrollableState;
        this.interactionSource = interactionSource;
        this.orientation = orientation;
        this.length = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return AppScrollbarsKt.scrollbarThumbRestart(this.scrollState, this.interactionSource, this.orientation, this.length, (Composer) obj, intValue);
            default:
                return AppScrollbarsKt.scrollbarThumbContentRestart(this.scrollState, this.interactionSource, this.orientation, this.length, (Composer) obj, intValue);
        }
    }
}
