/*
 * Captures the arguments of a progressive block call and replays them when invoked with a Composer
 * and a boxed Integer flag value. invoke unboxes the flag and passes all seven captured fields, in
 * a fixed order and followed by the Composer and flag, to one of two ProgressiveRenderKt
 * functions.
 */
package com.ld.acc.ui.component.progressive;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/* Recompose callback for the progressive block composables; variant picks which one is restarted. */
public final class ProgressiveRenderComposable implements Function2 {
    public final Function2 content;
    public final Function2 placeholder;
    public final int startIndex;
    public final ProgressiveRenderState state;
    /**
     * 0 selects rerunProgressiveBlock; every other value, negative ones included, selects
     * rerunProgressiveBlockInPlace.
     */
    public final int variant;
    public final String label;
    public final Modifier modifier;
    public final int endIndex;

    /**
     * The first int becomes startIndex and the second endIndex, so callers must keep that argument
     * order.
     */
    public ProgressiveRenderComposable(ProgressiveRenderState progressiveRenderState, String str, Modifier modifier, Function2 function2, Function2 function22, int i, int i2, int variant) {
        this.variant = variant;
        this.state = progressiveRenderState;
        this.label = str;
        this.modifier = modifier;
        this.content = function2;
        this.placeholder = function22;
        this.startIndex = i;
        this.endIndex = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a boxed Integer; any other type throws ClassCastException
        // before either branch runs.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return ProgressiveRenderKt.rerunProgressiveBlock(this.state, this.label, this.modifier, this.content, this.placeholder, this.startIndex, this.endIndex, (Composer) obj, intValue);
            default:
                return ProgressiveRenderKt.rerunProgressiveBlockInPlace(this.state, this.label, this.modifier, this.content, this.placeholder, this.startIndex, this.endIndex, (Composer) obj, intValue);
        }
    }
}
