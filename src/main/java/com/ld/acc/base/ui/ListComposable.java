/*
 * Recomposes a list of game items from a captured list, click handler and changed mask, or a
 * virtual game list for any kind other than 0.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition entry for game item lists; kind selects the target.
public final class ListComposable implements Function2 {
    public final int kind;
    public final List games;
    public final Function1 onItemClick;
    public final int changedFlags;

    /**
     * The parameter order is unusual: the first int is the changed mask and the second is the
     * kind, ahead of the list and handler.
     */
    public ListComposable(int i, int i2, List list, Function1 function1) {
        this.kind = i2;
        this.games = list;
        this.onItemClick = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // The Integer is unboxed before dispatch, so both branches share it, and a null here fails
        // for either kind.
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                Function1 onItemClick = this.onItemClick;
                int changedFlags = this.changedFlags;
                return GameWidgetKt.recomposeGameItems(this.games, onItemClick, changedFlags, composer, intValue);
            default:
                Function1 onItemClick2 = this.onItemClick;
                int changedFlags2 = this.changedFlags;
                return VirtualGameWidgetKt.recomposeVirtualGameList(this.games, onItemClick2, changedFlags2, composer, intValue);
        }
    }
}
