/*
 * Adapts LoginUseCase callbacks as a no-argument Kotlin function. The kind set at construction
 * picks the static method invoke calls and fixes the type that target must have.
 */
package com.ld.acc.base.domain.usecase;

import kotlin.jvm.functions.Function0;

// Shared Function0 for several LoginUseCase callbacks, picked by kind.
public final class SearchHistoryLambda implements Function0 {
  public final int kind;
  public final Object target;

  public SearchHistoryLambda(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 and 1 cast target to LoginUseCase. Any other kind, such as 2, casts it to Function0
    // and only invokes it through LoginUseCase. A mismatch throws ClassCastException when invoke
    // runs.
    switch (kind) {
      case 0:
        return LoginUseCase$WechatLoginStrategy$execute$3$1.onPrimaryAction((LoginUseCase) target);
      case 1:
        return LoginUseCase$WechatLoginStrategy$execute$3$1.onSecondaryAction((LoginUseCase) target);
      default:
        return LoginUseCase.invokeCallback((Function0) target);
    }
  }
}
