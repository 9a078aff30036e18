/*
 * Wraps two one-argument callbacks in one class: variant 0 passes a ContentDrawScope to
 * drawShimmerContent, and any other variant passes LayoutCoordinates to
 * onSkeletonCoordinatesChanged. The three captured values are cast at call time, so what the
 * constructor receives must match the variant.
 */
package com.ld.acc.ui.component.skeleton;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SkeletonDrawLambda implements Function1 {
    public final State animatedState;
    public final int variant;
    public final Object states;
    public final Object state;

    public SkeletonDrawLambda(Object obj, State animatedState, Object obj2, int variant) {
        this.variant = variant;
        this.states = obj;
        this.animatedState = animatedState;
        this.state = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ContentDrawScope drawWithContent = (ContentDrawScope) obj;
                // Here states holds a SkeletonStyle, animatedState a State and state a List.
                return SkeletonKt$SkeletonHost$2.drawShimmerContent((SkeletonStyle) this.states, this.animatedState, (List) this.state, drawWithContent);
            default:
                LayoutCoordinates it = (LayoutCoordinates) obj;
                // Here states and animatedState must both be MutableState and state a
                // SkeletonHostState.
                return SkeletonKt$skeleton$1.onSkeletonCoordinatesChanged((MutableState) this.states, (MutableState) this.animatedState, (SkeletonHostState) this.state, it);
        }
    }
}
