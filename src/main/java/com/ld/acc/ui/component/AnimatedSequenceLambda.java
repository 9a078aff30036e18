package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 AnimatedImageSequenceIndicatorKt 中的两个 Composable lambda 实现。
 */

public final class AnimatedSequenceLambda implements Function2 {
    /**
     * Every kind restarts AnimatedImageSequenceIndicator with the same captured arguments.
     */
    public final int                            kind;
    public final RefreshIndicatorType.AnimatedImageSequence sequence;
    public final boolean                         looping;
    public final float                           size;
    public final Modifier                        modifier;
    public final int                         changedBits;
    public final int                         defaultBits;

    /**
     * kind comes last. changedBits and defaultBits are forwarded in that order, so swapping them compiles but
     * passes each into the other's slot.
     */
    public AnimatedSequenceLambda(RefreshIndicatorType.AnimatedImageSequence sequence, boolean looping, float size, Modifier modifier, int changedBits, int defaultBits, int kind){
        this.kind          = kind;
        this.sequence       = sequence;
        this.looping      = looping;
        this.size           = size;
        this.modifier        = modifier;
        this.changedBits  = changedBits;
        this.defaultBits  = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: AnimatedImageSequenceIndicatorKt.AnimatedImageSequenceIndicator(sequence, looping, size, modifier, (Composer) composer, changedBits | 1, defaultBits); return kotlin.Unit.INSTANCE;
            default: AnimatedImageSequenceIndicatorKt.AnimatedImageSequenceIndicator(sequence, looping, size, modifier, (Composer) composer, changedBits | 1, defaultBits); return kotlin.Unit.INSTANCE;
        }
    }
}
