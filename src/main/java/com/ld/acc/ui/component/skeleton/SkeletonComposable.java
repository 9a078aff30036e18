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
        // Only variant 0 restarts the host itself. Any other value restarts the host content.
        switch (this.variant) {
            case 0:
                return SkeletonKt.skeletonHostRestart(this.enabled, this.style, this.content, this.changedBits, this.defaultBits, (Composer) obj, intValue);
            default:
                return SkeletonKt.skeletonHostContentRestart(this.enabled, this.style, this.content, this.changedBits, this.defaultBits, (Composer) obj, intValue);
        }
    }
}
