package com.ld.acc.mine.ui.mine.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for profile sections taking a flag and a modifier, selected by {@code variant}.
 */
public final class ProfileSectionComposable implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The caller supplies variant. The two ints come first here, but every target receives them
     * third and fourth, after the flag and modifier.
     */
    public ProfileSectionComposable(int changedFlags, int defaultFlags, int variant, Modifier modifier, boolean flag) {
        this.variant = variant;
        this.flag = flag;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // 0 selects the card background and 1 the discount tag. Any other value, including
        // negatives, renders the benefits row. Every branch shares one argument order, so a new
        // target must accept flag, modifier, Composer and two ints.
        switch (this.variant) {
            case 0: {
                int intValue = ((Integer) changed).intValue();
                ProfileComponentsKt.VipCardBackground(this.flag, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            }
            case 1: {
                int intValue2 = ((Integer) changed).intValue();
                ProfileComponentsKt.DiscountTag(this.flag, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            }
            default: {
                int intValue3 = ((Integer) changed).intValue();
                ProfileComponentsKt.VipBenefitsRow(this.flag, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            }
        }
    }
}
