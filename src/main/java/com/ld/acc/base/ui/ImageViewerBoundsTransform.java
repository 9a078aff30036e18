/*
 * Provides the shared-bounds animation for the image viewer by passing the start and end
 * rectangles straight to ImageViewerKt.sharedBoundsSpec.
 */
package com.ld.acc.base.ui;

import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class ImageViewerBoundsTransform implements BoundsTransform {
  @Override
  public final FiniteAnimationSpec createAnimationSpec(Rect rect, Rect rect2) {
    return ImageViewerKt.sharedBoundsSpec(rect, rect2);
  }
}
