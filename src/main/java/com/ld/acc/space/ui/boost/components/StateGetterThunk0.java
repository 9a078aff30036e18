/*
 * On each call, reads a value from a captured state holder. Kind 0 uses a ScrollState, and any
 * other kind uses a LottieAnimationState.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.foundation.ScrollState;

import com.airbnb.lottie.compose.LottieAnimationState;

import kotlin.jvm.functions.Function0;

public final class StateGetterThunk0 implements Function0 {
    public final int kind;
    /**
     * The target is typed Object so that one class serves both kinds. The cast in invoke fails if
     * the target does not match the kind.
     */
    public final Object target;

    public StateGetterThunk0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AcceleratedContentKt.isAcceleratedContentScrolled((ScrollState) this.target);
            default:
                return BoostComponentsKt.getLottieProgress((LottieAnimationState) this.target);
        }
    }
}
