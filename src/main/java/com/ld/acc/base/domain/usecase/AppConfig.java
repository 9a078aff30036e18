/*
 * Wraps an ErrorHandlingUseCase as a no-argument Kotlin function whose invoke calls one of two
 * static ErrorHandlingUseCase actions, chosen by the kind fixed at construction.
 */
package com.ld.acc.base.domain.usecase;

import kotlin.jvm.functions.Function0;

// Shared Function0 for two ErrorHandlingUseCase callbacks, picked by kind.
public final class AppConfig implements Function0 {
  public final int kind;
  public final ErrorHandlingUseCase useCase;

  public AppConfig(ErrorHandlingUseCase useCase, int kind) {
    this.kind = kind;
    this.useCase = useCase;
  }

  @Override
  public final Object invoke() {
    // Only kind 0 reaches the primary action; any other value, such as 1 or -1, falls to the
    // secondary one.
    switch (kind) {
      case 0:
        return ErrorHandlingUseCase.runPrimaryAction(useCase);
      default:
        return ErrorHandlingUseCase.runSecondaryAction(useCase);
    }
  }
}
