/*
 * Builds the disposable effect for an error dialog route: invoke receives a DisposableEffectScope
 * and passes it with the stored route to the plain-route helper when variant is 0, or to the
 * annotated-route helper for any other variant.
 */
package com.ld.acc.base.navigation;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class ErrorDialogSectionLambda implements Function1 {
  public final int variant;
  public final Object route;

  public ErrorDialogSectionLambda(Object route, int variant) {
    this.variant = variant;
    this.route = route;
  }

  @Override
  public final Object invoke(Object scope) {
    switch (variant) {
      case 0:
        return ErrorDialogNavigationKt$errorDialogSection$1.createDisposableEffect((ErrorDialogRoute) route, (DisposableEffectScope) scope);
      default:
        return ErrorDialogNavigationKt$errorDialogSection$2.createAnnotatedDisposableEffect((AnnotatedErrorDialogRoute) route,
            (DisposableEffectScope) scope);
    }
  }
}
