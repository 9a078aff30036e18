package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several actions that wrap a {@link Function0}, chosen by {@code kind}.
 */
public final class SwitchingFunction0 implements Function0 {
    public final int kind;
    public final Function0 function;

    public SwitchingFunction0(Function0 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 0 picks the first action; every other value, negatives included, runs
        // SpaceScreenKt.runAction with the same function.
        switch (this.kind) {
            case 0:
                return VASpaceScreenKt$VirtualAppItem$1$2.runAction(this.function);
            default:
                return SpaceScreenKt.runAction(this.function);
        }
    }
}
