/*
 * Calls one of two NavHostKt helpers with the navigator, the two transition functions, the
 * captured MutableState and the AnimatedContent scope: kind 0 selects NavHostKt.C and any other
 * kind selects NavHostKt.b, with exitTransition always passed ahead of enterTransition.
 */
package androidx.navigation.compose;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class l implements Function1 {

  // Selects which transition invoke() builds.
  public final int a;

  public final ComposeNavigator b;

  public final Function1 c;

  public final Function1 d;

  public final MutableState e;

  public l(ComposeNavigator navigator,
      Function1 exitTransition,
      Function1 enterTransition,
      MutableState visibleState,
      int i) {
    super();
    this.a = i;
    this.b = navigator;
    this.c = exitTransition;
    this.d = enterTransition;
    this.e = visibleState;
  }

  @Override
  public final Object invoke(Object p1) {
    // The cast throws ClassCastException if the argument is not an AnimatedContentTransitionScope.
    AnimatedContentTransitionScope $this$AnimatedContent = (AnimatedContentTransitionScope) p1;
    switch (this.a) {
      case 0:
        return NavHostKt.C(this.b, this.c, this.d,
            this.e, $this$AnimatedContent);
      default:
        return NavHostKt.b(this.b, this.c, this.d,
            this.e, $this$AnimatedContent);
    }
  }
}
