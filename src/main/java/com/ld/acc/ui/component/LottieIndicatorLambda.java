package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 LottieLoadingIndicatorKt 中的两个 Composable lambda 实现。
 */
public final class LottieIndicatorLambda implements Function2 {
    /**
     * Every kind restarts LottieLoadingIndicator (it has two restart points: its early return and
     * its end); changedBits and defaultBits carry its changed and default flags. Both receive the same five
     * captured values in the same order.
     */
    public final int kind;
    public final RefreshIndicatorType.Lottie lottie;
    public final boolean looping;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;

    /**
     * The fields are final. Changing lottie, looping, modifier, changedBits or defaultBits therefore needs a
     * new instance.
     */
    public LottieIndicatorLambda(RefreshIndicatorType.Lottie lottie, boolean looping, Modifier modifier, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.lottie = lottie;
        this.looping = looping;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: LottieLoadingIndicatorKt.LottieLoadingIndicator(lottie, looping, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits); return Unit.INSTANCE;
            default: LottieLoadingIndicatorKt.LottieLoadingIndicator(lottie, looping, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits); return Unit.INSTANCE;
        }
    }
}
