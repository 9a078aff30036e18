/*
 * Implements the Compose BoundsTransform interface by passing the start and end bounds rectangles
 * to a static helper that builds the animation spec.
 */
package com.ld.acc.space.ui.boost;

import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class BoostBoundsTransform implements BoundsTransform {
  @Override
  public final FiniteAnimationSpec createAnimationSpec(Rect rect, Rect rect1) {
    return BoostScreenKt.boundsTransformSpec(rect, rect1);
  }
}
