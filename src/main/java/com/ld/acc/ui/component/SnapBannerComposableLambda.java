/*
 * Holds every argument of the snap banner composable so Compose can rerun it with just a Composer
 * and an int. invoke passes the seventeen stored values in field order, then the Composer and the
 * int, to one of two helpers chosen by kind. No value is changed along the way.
 */
package com.ld.acc.ui.component;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * 按 kind 分派到 SnapBannerKt 中两个捕获完整参数列表的 Composable lambda 实现。
 */
public final class SnapBannerComposableLambda implements Function2 {
    public final int         kind;
    public final List        items;
    public final Modifier    modifier;
    /**
     * The four float fields sit side by side and are passed by position, so their order here, in
     * the constructor and in the helper's parameters must match.
     */
    public final float        startPadding;
    public final float        endPadding;
    public final float        itemSpacing;
    public final float        cornerRadius;
    public final boolean      reverse;
    public final long background;
    public final Shape        shape;
    public final Function1     onSwipe;
    public final boolean      snapEnabled;
    public final LazyListState           listState;
    public final Function3    headerContent;
    public final Function3    footerContent;
    /**
     * Three separate flag words are kept and forwarded in order. Swapping them still compiles but
     * hands the helper the wrong flags.
     */
    public final int            bits1;
    public final int            bits2;
    public final int            bits3;

    /**
     * kind is the last parameter. With four adjacent floats, three adjacent ints and two Function3
     * values, a misordered call still compiles, so check each position against the fields.
     */
    public SnapBannerComposableLambda(List items, Modifier modifier, float startPadding, float endPadding, float itemSpacing, float cornerRadius, boolean reverse, long background, Shape shape, Function1 onSwipe, boolean snapEnabled, LazyListState listState, Function3 headerContent, Function3 footerContent, int bits1, int bits2, int bits3, int kind){
        this.kind          = kind;
        this.items          = items;
        this.modifier       = modifier;
        this.startPadding    = startPadding;
        this.endPadding      = endPadding;
        this.itemSpacing = itemSpacing;
        this.cornerRadius    = cornerRadius;
        this.reverse        = reverse;
        this.background = background;
        this.shape          = shape;
        this.onSwipe        = onSwipe;
        this.snapEnabled    = snapEnabled;
        this.listState          = listState;
        this.headerContent   = headerContent;
        this.footerContent   = footerContent;
        this.bits1           = bits1;
        this.bits2          = bits2;
        this.bits3          = bits3;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        // Kind 0 calls invokeSnapBanner and any other kind calls reinvokeSnapBanner, each with the
        // same nineteen arguments.
        switch (kind) {
            case 0: return SnapBannerKt.invokeSnapBanner(items, modifier, startPadding, endPadding, itemSpacing, cornerRadius, reverse, background, shape, onSwipe, snapEnabled, listState, headerContent, footerContent, bits1, bits2, bits3, (Composer) variable, (int) item);
            default: return SnapBannerKt.reinvokeSnapBanner(items, modifier, startPadding, endPadding, itemSpacing, cornerRadius, reverse, background, shape, onSwipe, snapEnabled, listState, headerContent, footerContent, bits1, bits2, bits3, (Composer) variable, (int) item);
        }
    }
}
