/*
 * Carries a full set of skeleton drawing inputs and forwards them, followed by the draw scope
 * received on invoke, to one of two SkeletonKt$skeleton$1 helpers. Both branches share color,
 * enabled flag, host state, background color, width, height and animated state; only the first two
 * Object fields change type between them, and any non-zero variant takes the cache branch.
 */
package com.ld.acc.ui.component.skeleton;

import androidx.compose.runtime.State;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function1;

/*
 * Variant 0 draws the skeleton from an outline and path, variant 1 builds the
 * cached drawing from a shape and layout direction.
 */
public final class SkeletonOutlineDrawLambda implements Function1 {
    public final int variant;
    /**
     * Cast only at call time, so a value of the wrong type for the variant throws
     * ClassCastException inside invoke rather than in the constructor.
     */
    public final Object shape;
    public final Object pathOrDirection;
    public final long color;
    public final boolean enabled;
    public final SkeletonHostState hostState;
    public final long backgroundColor;
    /**
     * widthPx and heightPx are forwarded in that order, right after backgroundColor.
     */
    public final float widthPx;
    public final float heightPx;
    public final State animatedState;

    public SkeletonOutlineDrawLambda(Object shape, Object pathOrDirection, long j, boolean z, SkeletonHostState skeletonHostState, long j2, float f, float f2, State state, int variant) {
        this.variant = variant;
        this.shape = shape;
        this.pathOrDirection = pathOrDirection;
        this.color = j;
        this.enabled = z;
        this.hostState = skeletonHostState;
        this.backgroundColor = j2;
        this.widthPx = f;
        this.heightPx = f2;
        this.animatedState = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 needs a ContentDrawScope argument, while the default branch needs a
                // CacheDrawScope; invoke performs no other check.
                ContentDrawScope drawWithContent = (ContentDrawScope) obj;
                return SkeletonKt$skeleton$1.drawSkeletonContent((Outline) this.shape, (Path) this.pathOrDirection, this.color, this.enabled, this.hostState, this.backgroundColor, this.widthPx, this.heightPx, this.animatedState, drawWithContent);
            default:
                CacheDrawScope drawWithCache = (CacheDrawScope) obj;
                return SkeletonKt$skeleton$1.drawSkeletonWithCache((Shape) this.shape, (LayoutDirection) this.pathOrDirection, this.color, this.enabled, this.hostState, this.backgroundColor, this.widthPx, this.heightPx, this.animatedState, drawWithCache);
        }
    }
}
