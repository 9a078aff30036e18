/*
 * Supplies the animation spec for shared-bounds transitions by passing the start and end
 * rectangles straight to the detail screen's image-item spec builder, and holds no state of its
 * own.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackBoundsTransform implements androidx.compose.animation.BoundsTransform {
    public FeedbackBoundsTransform() {
    }

    @Override
    public final androidx.compose.animation.core.FiniteAnimationSpec createAnimationSpec(androidx.compose.ui.geometry.Rect initialBounds, androidx.compose.ui.geometry.Rect targetBounds) {
        return FeedbackDetailScreenKt.createImageItemAnimationSpec(initialBounds, targetBounds);
    }
}
