/*
 * Adapts LoginUseCase callbacks into a one-argument Kotlin function. The kind given at
 * construction picks which static LoginUseCase method invoke calls, and that decides how target
 * and the argument are cast.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.SdkUser;

import kotlin.jvm.functions.Function1;

// Shared Function1 for several LoginUseCase callbacks, picked by kind.
public final class ErrorReporter implements Function1 {
  public final int kind;
  public final Object target;

  public ErrorReporter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object o) {
    // Kinds 0 to 2 need a Function1 target and a Throwable or SdkUser argument. Any other kind,
    // such as 3, needs a LoginUseCase target and an AppNavigator. A mismatch throws
    // ClassCastException only when invoke runs.
    switch (kind) {
      case 0:
        return LoginUseCase.forwardError((Function1) target, (Throwable) o);
      case 1:
        return LoginUseCase.forwardSdkUser((Function1) target, (SdkUser) o);
      case 2:
        return LoginUseCase.reportError((Function1) target, (Throwable) o);
      default:
        return LoginUseCase.WechatLoginStrategy.withNavigator((LoginUseCase) target, (AppNavigator) o);
    }
  }
}
