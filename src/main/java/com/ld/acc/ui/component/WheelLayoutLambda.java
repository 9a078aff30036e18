/*
 * Captures one object and acts as a single-argument Kotlin function. Depending on kind, its
 * argument is the scope a helper works in: a graphics layer scope, a placement scope or a Density.
 */
package com.ld.acc.ui.component;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 LoadingWheelKt（graphicsLayer）、ModifyExtKt（放置 Placeable）与
 * SwipeActionLayoutKt（按 Density 计算）中的单参 lambda 实现。
 */
public final class WheelLayoutLambda implements Function1 {
    public final int kind;
    /**
     * Its type is tied to kind: a State for 0, a Placeable for 1, and an AnchoredDraggableState
     * for anything else. A mismatch shows up as a ClassCastException in invoke.
     */
    public final Object target;

    public WheelLayoutLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object variable) {
        // Each case casts both the captured target and the incoming argument, so both must match
        // the chosen kind.
        switch (kind) {
            case 0: return LoadingWheelKt.applyRotationLayer((State) target, (GraphicsLayerScope) variable);
            case 1: return ModifyExtKt.placeMeasurable((Placeable) target, (Placeable.PlacementScope) variable);
            default: return SwipeActionLayoutKt.computeItemOffset((AnchoredDraggableState) target, (Density) variable);
        }
    }
}
