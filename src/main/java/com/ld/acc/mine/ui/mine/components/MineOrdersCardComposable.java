package com.ld.acc.mine.ui.mine.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the mine orders card with its captured parameters.
 */
public final class MineOrdersCardComposable implements Function2 {
    public final int index;
    public final Modifier modifier;
    public final boolean visible;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The two ints come before the modifier and flag here, unlike the field order.
     */
    public MineOrdersCardComposable(int index, int changedFlags, int defaultFlags, Modifier modifier, boolean visible) {
        this.index = index;
        this.modifier = modifier;
        this.visible = visible;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // The Composer goes after the captured values, then the changed bits with the force bit set
        // and the default mask; the int given on each call is not used.
        MineOrdersCardKt.OrderCountBadge(this.index, this.modifier, this.visible, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
    }
}
