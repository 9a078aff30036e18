/*
 * Defers cleanup of an error dialog route: invoke passes the stored route to cleanupAnnotatedRoute
 * when variant is 0 and to cleanupStringRoute for every other variant, casting it to that method's
 * type.
 */
package com.ld.acc.base.navigation;

import kotlin.jvm.functions.Function0;

public final class ErrorDialogActionLambda implements Function0 {
  public final int variant;
  public final Object route;

  public ErrorDialogActionLambda(Object route, int variant) {
    this.variant = variant;
    this.route = route;
  }

  @Override
  public final Object invoke() {
    switch (variant) {
      case 0:
        return ErrorDialogNavigationKt.cleanupAnnotatedRoute((AnnotatedErrorDialogRoute) route);
      default:
        return ErrorDialogNavigationKt.cleanupStringRoute((ErrorDialogRoute) route);
    }
  }
}
