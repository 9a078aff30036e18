/*
 * Supplies the animation spec for a shared-bounds transition. It forwards the start and end Rect
 * pair to one of four preview helpers, picked by a kind fixed at construction.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class BoundsTransformSwitch implements BoundsTransform {
    public final int kind;

    public BoundsTransformSwitch(int i) {
        this.kind = i;
    }

    @Override
    public final FiniteAnimationSpec createAnimationSpec(Rect rect, Rect rect2) {
        // Kinds 0, 1 and 2 select the AcceleratedContent, AcceleratingContent and
        // AcceleratingProgressSection preview helpers. Any other value uses the ReportContent
        // preview helper.
        switch (this.kind) {
            case 0:
                return AcceleratedContentKt$AcceleratedContentPreview$1$1$1.invoke$lambda$0(rect, rect2);
            case 1:
                return AcceleratingContentKt$AcceleratingContentPreview$1$1$1.invoke$lambda$0(rect, rect2);
            case 2:
                return AcceleratingContentKt$AcceleratingProgressSectionPreview$1$1$1.invoke$lambda$0(rect, rect2);
            default:
                return ReportContentKt$ReportContentPreview$1$1$1.invoke$lambda$1$lambda$0(rect, rect2);
        }
    }
}
