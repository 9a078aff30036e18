package com.ld.acc.ui.component.skeleton;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/* Recompose callback for the skeleton host composables; variant picks which one is restarted. */
public final class SkeletonComposable implements Function2 {
    public final Function2 content;
    public final int changedBits;
    public final int defaultBits;
    public final boolean enabled;
    public final SkeletonStyle style;
    public final int variant;

    /**
     * changedBits and defaultBits are passed through unchanged on every
     * restart.
     */
    public SkeletonComposable(boolean enabled, SkeletonStyle style, Function2 content, int changedBits, int defaultBits, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.style = style;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // Every variant restarts SkeletonHost with the captured arguments.
        switch (this.variant) {
            case 0:
                SkeletonKtKt.SkeletonHost(this.enabled, this.style, this.content, (Composer) composer, this.changedBits | 1, this.defaultBits);
                return kotlin.Unit.INSTANCE;
            default:
                SkeletonKtKt.SkeletonHost(this.enabled, this.style, this.content, (Composer) composer, this.changedBits | 1, this.defaultBits);
                return kotlin.Unit.INSTANCE;
        }
    }
}
