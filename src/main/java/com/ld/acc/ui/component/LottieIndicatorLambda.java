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
     * its end); width and height carry its changed and default flags. Both receive the same five
     * captured values in the same order.
     */
    public final int kind;
    public final RefreshIndicatorType.Lottie lottie;
    public final boolean looping;
    public final Modifier modifier;
    public final int width;
    public final int height;

    /**
     * The fields are final. Changing lottie, looping, modifier, width or height therefore needs a
     * new instance.
     */
    public LottieIndicatorLambda(RefreshIndicatorType.Lottie lottie, boolean looping, Modifier modifier, int width, int height, int kind) {
        this.kind = kind;
        this.lottie = lottie;
        this.looping = looping;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        switch (kind) {
            case 0: LottieLoadingIndicatorKt.LottieLoadingIndicator(lottie, looping, modifier, (Composer) variable, RecomposeScopeImplKt.updateChangedFlags(width | 1), height); return Unit.INSTANCE;
            default: LottieLoadingIndicatorKt.LottieLoadingIndicator(lottie, looping, modifier, (Composer) variable, RecomposeScopeImplKt.updateChangedFlags(width | 1), height); return Unit.INSTANCE;
        }
    }
}
