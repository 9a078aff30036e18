/*
 * Captures seven call arguments plus two int values and replays them when invoked with a Composer
 * and a boxed Integer. Two constructors fill the same fields: the first stores scrollbar arguments
 * under a caller-given variant, and the second fixes variant 2 and stores image arguments in the
 * generic Object fields. invoke casts each field back to the type its branch expects, so the
 * variant and the stored types must agree.
 */
package com.ld.acc.ui.component.scrollbar;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
 * Recompose callback shared by the scrollbar composables (variants 0 and 1)
 * and an Image call (variant 2); the fields hold different types per variant.
 */
public final class ScrollbarContentLambda implements Function2 {
    /**
     * The first constructor needs 0 or 1 here; any other value reaches the default branch, whose
     * casts expect image arguments and throw ClassCastException on scrollbar ones.
     */
    public final int variant;
    public final Object orientation;
    public final Object state;
    public final Modifier modifier;
    public final Object interactionSource;
    public final float thickness;
    public final Object onScroll;
    public final Object content;
    /**
     * changedBits and defaultBits are forwarded as they are, placed before the Composer and the
     * unboxed flag.
     */
    public final int changedBits;
    public final int defaultBits;

    public ScrollbarContentLambda(Orientation orientation, ScrollbarState scrollbarState, Modifier modifier, MutableInteractionSource interactionSource, float f, Function1 function1, Function2 function2, int i, int i2, int variant) {
        this.variant = variant;
        this.orientation = orientation;
        this.state = scrollbarState;
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.thickness = f;
        this.onScroll = function1;
        this.content = function2;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return ScrollbarKt.scrollbarRestart((Orientation) this.orientation, (ScrollbarState) this.state, this.modifier, (MutableInteractionSource) this.interactionSource, this.thickness, (Function1) this.onScroll, (Function2) this.content, this.changedBits, this.defaultBits, (Composer) obj, intValue);
            case 1:
                return ScrollbarKt.scrollbarTrackRestart((Orientation) this.orientation, (ScrollbarState) this.state, this.modifier, (MutableInteractionSource) this.interactionSource, this.thickness, (Function1) this.onScroll, (Function2) this.content, this.changedBits, this.defaultBits, (Composer) obj, intValue);
            default:
                // In this branch orientation holds the Painter, state the String,
                // interactionSource the Alignment, onScroll the ContentScale and content the
                // ColorFilter, as stored by the second constructor.
                return ImageKt.a((Painter) this.orientation, (String) this.state, this.modifier, (Alignment) this.interactionSource, (ContentScale) this.onScroll, this.thickness, (ColorFilter) this.content, this.changedBits, this.defaultBits, (Composer) obj, intValue);
        }
    }

    /**
     * Fixes variant at 2 so that invoke takes the default branch; the float is stored in thickness
     * and forwarded between the ContentScale and the ColorFilter.
     */
    public ScrollbarContentLambda(Painter painter, String str, Modifier modifier, Alignment alignment, ContentScale contentScale, float f, ColorFilter colorFilter, int i, int i2) {
        this.variant = 2;
        this.orientation = painter;
        this.state = str;
        this.modifier = modifier;
        this.interactionSource = alignment;
        this.onScroll = contentScale;
        this.thickness = f;
        this.content = colorFilter;
        this.changedBits = i;
        this.defaultBits = i2;
    }
}
