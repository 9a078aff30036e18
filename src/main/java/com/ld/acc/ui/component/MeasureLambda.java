/*
 * Turns a float factor into a three-argument measure function taking a MeasureScope, a Measurable
 * and Constraints. Kind 0 routes to CustomSkewTextKt.measureSkewedLayout and any other kind to
 * ModifyExtKt.measureMaxWidthFraction, with factor passed first.
 */
package com.ld.acc.ui.component;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

/** Layout measure lambda taking a float factor; {@code kind} selects the body. */
public final class MeasureLambda implements Function3 {
    /**
     * Fixed at construction, so every measure pass of one instance receives the same factor.
     */
    public final float factor;
    public final int kind;

    public MeasureLambda(float factor, int kind) {
        this.kind = kind;
        this.factor = factor;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                return CustomSkewTextKt.measureSkewedLayout(this.factor, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            default:
                return ModifyExtKt.measureMaxWidthFraction(this.factor, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
        }
    }
}
