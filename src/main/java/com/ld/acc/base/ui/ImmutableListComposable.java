/*
 * Recomposes a game list or a game grid from one captured ImmutableList, item click handler,
 * modifier and two int masks. Kind 0 selects recomposeGameList and any other kind selects
 * recomposeGameGrid. Both receive the same arguments, followed by the Composer and the unboxed
 * Integer from invoke.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

// Recomposition entry for game list composables; kind selects the target.
public final class ImmutableListComposable implements Function2 {
    public final int kind;
    public final ImmutableList items;
    public final Function1 onItemClick;
    public final Modifier modifier;
    public final int changed;
    public final int defaultMask;

    /**
     * The trailing i3 sets kind; i and i2 become the changed and default masks.
     */
    public ImmutableListComposable(ImmutableList immutableList, Function1 function1, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.items = immutableList;
        this.onItemClick = function1;
        this.modifier = modifier;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // A second argument that is not an Integer fails this cast before the target is
                // reached.
                int intValue = ((Integer) obj2).intValue();
                ImmutableList items = this.items;
                Function1 onItemClick = this.onItemClick;
                Modifier modifier = this.modifier;
                int i = this.changed;
                int i2 = this.defaultMask;
                // The masks are forwarded untouched, and the list is neither copied nor inspected
                // here, so an empty list is left to the target to handle.
                return GameWidgetKt.recomposeGameList(items, onItemClick, modifier, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                ImmutableList list = this.items;
                Function1 function1 = this.onItemClick;
                Modifier modifier2 = this.modifier;
                int i3 = this.changed;
                int i4 = this.defaultMask;
                return GameWidgetKt.recomposeGameGrid(list, function1, modifier2, i3, i4, composer2, intValue2);
        }
    }
}
