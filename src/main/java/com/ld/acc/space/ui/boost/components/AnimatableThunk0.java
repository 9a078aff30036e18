/*
 * Wraps one Animatable as a no-argument Kotlin function. Each call passes that same Animatable to
 * one of five helpers in the Accelerating content code, chosen by an integer kind.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.animation.core.Animatable;

import kotlin.jvm.functions.Function0;

public final class AnimatableThunk0 implements Function0 {
    public final Animatable animatable;
    /**
     * invoke uses this to pick the target. Values 0 to 3 each select one fixed helper, and any
     * other value, including negatives, falls through to the bottomSheetModalContent helper.
     */
    public final int kind;

    public AnimatableThunk0(Animatable animatable, int i) {
        this.kind = i;
        this.animatable = animatable;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AcceleratingContentKt$GameConsoleAnimation$2$2.applyConsoleFadeLayer$lambda$4$lambda$3$lambda$2$lambda$1(this.animatable);
            case 1:
                return AcceleratingContentKt.AcceleratingContentPreview$lambda$3(this.animatable);
            case 2:
                return AcceleratingContentKt.AcceleratingContentPreview$lambda$0(this.animatable);
            case 3:
                return AcceleratingContentKt.AcceleratingProgressSectionPreview$lambda$2(this.animatable);
            default:
                return AcceleratingContentKt.bottomSheetModalContent$lambda$5$lambda$4$lambda$2$lambda$1(this.animatable);
        }
    }
}
