/*
 * Captures a float and animation state, then forwards them with a drawing or layer scope to one of
 * two helpers. Each constructor fixes the kind through its parameter types instead of taking a
 * number.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda1 implements Function1 {
    public final float fraction;
    public final Animatable animatable;
    // Holds a Function0 for kind 0 and an Animatable for kind 1.
    public final Object function;
    public final int kind;

    /**
     * This constructor selects kind 0. The later call must receive a GraphicsLayerScope and is
     * routed to applyEntranceSlideLayer.
     */
    public GraphicsLayerLambda1(float f, Function0 function0, Animatable animatable) {
        this.kind = 0;
        this.fraction = f;
        this.function = function0;
        this.animatable = animatable;
    }

    /**
     * This constructor selects kind 1. The second Animatable goes into function, and the later
     * call must receive a ContentDrawScope.
     */
    public GraphicsLayerLambda1(float f, Animatable animatable, Animatable animatable2) {
        this.kind = 1;
        this.fraction = f;
        this.animatable = animatable;
        this.function = animatable2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to the scope type of this kind, so passing the other scope
                // type throws ClassCastException.
                return AcceleratingContentKt$GameConsoleAnimation$2$2.applyEntranceSlideLayer$lambda$8(this.fraction, (Function0) this.function, this.animatable, (GraphicsLayerScope) obj);
            default:
                return AcceleratedContentKt.AcceleratedContentPreview$lambda$5(this.fraction, this.animatable, (Animatable) this.function, (ContentDrawScope) obj);
        }
    }
}
