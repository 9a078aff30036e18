/*
 * Adapts a static transition-spec function to the Function1 interface, casting its argument to
 * AnimatedContentTransitionScope before delegating.
 */
package com.ld.acc.space.ui.boost;

import androidx.compose.animation.AnimatedContentTransitionScope;

import kotlin.jvm.functions.Function1;

public final class BoostAnimatedContentTransform implements Function1 {
  @Override
  public final Object invoke(Object p0) {
    return BoostScreenKt$BoostScreen$11$1.transitionSpec((AnimatedContentTransitionScope)p0);
  }
}
