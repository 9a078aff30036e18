/*
 * Replays an error-content composable during recomposition. It captures the error, retry callback,
 * modifier and both flag ints. When invoked with a Composer, it redraws
 * VipScreenKt.DefaultErrorContent for variant 0, or LoadingContentKt.DefaultErrorContent for any
 * other variant, and returns Unit.
 */
package com.ld.acc.mine.ui.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.ui.component.LoadingContentKt;
import com.ld.acc.ui.component.LoadingState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VipLoadingErrorContent implements Function2 {
    // Selects which composable this instance recomposes.
    public final int variant;
    public final LoadingState.Error error;
    public final Function0 onRetry;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The last int selects the variant. The first two are the changed and default flags; the changed
     * flags are passed on with the force bit set.
     */
    public VipLoadingErrorContent(LoadingState.Error error, Function0 onRetry, Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.error = error;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches pass identical arguments, so the variant selects only which
        // DefaultErrorContent implementation draws.
        switch (this.variant) {
            case 0:
                int changed = ((Number) obj2).intValue();
                // The OR with 1 sets bit 0 before updateChangedFlags: a captured changedFlags of 6
                // becomes 7, and 7 stays 7. defaultFlags goes through as captured.
                VipScreenKt.DefaultErrorContent(this.error, this.onRetry, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            default:
                int changed2 = ((Number) obj2).intValue();
                LoadingContentKt.DefaultErrorContent(this.error, this.onRetry, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
        }
    }
}
