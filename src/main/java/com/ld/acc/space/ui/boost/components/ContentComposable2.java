/*
 * Stores the arguments of a composable that takes a PingTestState and a Modifier. It is later
 * called as a two-argument function that receives a Composer and an int, and the kind chooses the
 * latency chart or the network data panel.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.sdk.accelerator.model.PingTestState;

import kotlin.jvm.functions.Function2;

public final class ContentComposable2 implements Function2 {
    public final PingTestState state;
    public final Modifier modifier;
    /**
     * changed and flags are passed through as they are, ahead of the Composer and its own int, in
     * the same order the targets declare them.
     */
    public final int changed;
    public final int flags;
    public final int kind;

    public ContentComposable2(PingTestState pingTestState, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.state = pingTestState;
        this.modifier = modifier;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders showLatencyChart, and any other value renders invokeNetworkDataPanel.
        switch (this.kind) {
            case 0:
                // The second argument arrives boxed and is unboxed with intValue. A null argument
                // therefore fails with NullPointerException, and a non-Integer with
                // ClassCastException, before the composable runs.
                return AcceleratedContentKt.showLatencyChart(this.state, this.modifier, this.changed, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AcceleratedContentKt.invokeNetworkDataPanel(this.state, this.modifier, this.changed, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
