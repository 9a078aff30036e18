package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 AnimatedImageSequenceIndicatorKt 中的两个 Composable lambda 实现。
 */

public final class AnimatedSequenceLambda implements Function2 {
    /**
     * 0 calls recomposeIndicator and any other value calls recomposeIndicatorWithFlags. Both
     * receive identical captured arguments.
     */
    public final int                            kind;
    public final RefreshIndicatorType.AnimatedImageSequence sequence;
    public final boolean                         looping;
    public final float                           size;
    public final Modifier                        modifier;
    public final int                         bits;
    public final int                         bits2;

    /**
     * kind comes last. bits and bits2 are forwarded in that order, so swapping them compiles but
     * passes each into the other's slot.
     */
    public AnimatedSequenceLambda(RefreshIndicatorType.AnimatedImageSequence sequence, boolean looping, float size, Modifier modifier, int bits, int bits2, int kind){
        this.kind          = kind;
        this.sequence       = sequence;
        this.looping      = looping;
        this.size           = size;
        this.modifier        = modifier;
        this.bits         = bits;
        this.bits2          = bits2;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        switch (kind) {
            case 0: return AnimatedImageSequenceIndicatorKt.recomposeIndicator(sequence, looping, size, modifier, bits, bits2, (Composer) variable, (int) item);
            default: return AnimatedImageSequenceIndicatorKt.recomposeIndicatorWithFlags(sequence, looping, size, modifier, bits, bits2, (Composer) variable, (int) item);
        }
    }
}
