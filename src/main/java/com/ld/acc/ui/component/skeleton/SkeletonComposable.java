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
     * z is stored as enabled. changedBits and defaultBits are passed through unchanged on every
     * restart.
     */
    public SkeletonComposable(boolean z, SkeletonStyle skeletonStyle, Function2 function2, int i, int i2, int variant) {
        this.variant = variant;
        this.enabled = z;
        this.style = skeletonStyle;
        this.content = function2;
        this.changedBits = i;
        this.defaultBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // Every variant restarts SkeletonHost with the captured arguments.
        switch (this.variant) {
            case 0:
                SkeletonKtKt.SkeletonHost(this.enabled, this.style, this.content, (Composer) obj, this.changedBits | 1, this.defaultBits);
                return kotlin.Unit.INSTANCE;
            default:
                SkeletonKtKt.SkeletonHost(this.enabled, this.style, this.content, (Composer) obj, this.changedBits | 1, this.defaultBits);
                return kotlin.Unit.INSTANCE;
        }
    }
}
