/*
 * Holds two lists and a flag, and when invoked with a placement scope hands them to the list
 * helper for kind 0 or to the grid helper for any other kind. It returns that helper's result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Places the captured lists through the list or the grid measure helper, chosen by {@code kind}.
 */
public final class LazyMeasureInvoker implements Function1 {

    public final int kind;

    public final List before;

    public final List after;

    public final boolean reverse;

    public LazyMeasureInvoker(List list, List list2, boolean z, int i) {
        this.kind = i;
        this.before = list;
        this.after = list2;
        this.reverse = z;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                return LazyListMeasureKt.d(before, after, reverse, (Placeable.PlacementScope) scope);
            default:
                return LazyGridMeasureKt.b(before, after, reverse, (Placeable.PlacementScope) scope);
        }
    }
}
