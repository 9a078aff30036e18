/*
 * Holds a Placeable and an x and y offset and, when invoked with a Placeable.PlacementScope,
 * passes them to the scrollbar place helper.
 */
package com.ld.acc.ui.component.scrollbar;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class ScrollbarPlacementLambda implements Function1 {
    public final Placeable placeable;
    public final int x;
    public final int y;

    /**
     * The offsets come first in this constructor, but the place call receives x, then the
     * Placeable, then y.
     */
    public ScrollbarPlacementLambda(int i, int i2, Placeable placeable) {
        this.placeable = placeable;
        this.x = i;
        this.y = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ScrollbarKt$Scrollbar$5$2$1.place(this.x, this.placeable, this.y, (Placeable.PlacementScope) obj);
    }
}
