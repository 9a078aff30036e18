/*
 * Turns one captured object into a no-argument Kotlin function whose invoke result comes from one
 * of three helpers picked by kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.material3.pulltorefresh.PullToRefreshState;

import com.airbnb.lottie.compose.LottieAnimationState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 RefreshableContentV2Kt、VerificationCodeInputFieldKt 与 LoadingWheelKt 中捕获单个对象的无参 lambda 实现。
 */
public final class RefreshContentThunk implements Function0 {
    public final int kind;
    /**
     * Its type must match kind: a PullToRefreshState for 0, a Function1 for 1, and a
     * LottieAnimationState for any other value. Otherwise the cast in invoke throws
     * ClassCastException.
     */
    public final Object target;

    public RefreshContentThunk(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Whatever the chosen helper returns becomes this function's result, with no conversion in
        // between.
        switch (kind) {
            case 0: return RefreshableContentV2Kt$CustomRefreshableContent$3$1.currentDistanceFraction((PullToRefreshState) target);
            case 1: return VerificationCodeInputFieldKt$VerificationCodeInputField$2.clearInput((Function1) target);
            default: return LoadingWheelKt.animationProgress((LottieAnimationState) target);
        }
    }
}
