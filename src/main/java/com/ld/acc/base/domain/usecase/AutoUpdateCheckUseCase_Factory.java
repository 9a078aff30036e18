/*
 * Builds AutoUpdateCheckUseCase instances from two D1.d sources. get reads a Context and a
 * CheckAppUpdateUseCase from them and hands both to newInstance, which calls the constructor.
 * create is a static shortcut for the constructor.
 */
package com.ld.acc.base.domain.usecase;

import android.content.Context;

public final class AutoUpdateCheckUseCase_Factory implements D1.d {
  private final D1.d contextProvider;

  private final D1.d checkAppUpdateUseCaseProvider;

  public AutoUpdateCheckUseCase_Factory(D1.d contextProvider,
      D1.d checkAppUpdateUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.checkAppUpdateUseCaseProvider = checkAppUpdateUseCaseProvider;
  }

  @Override
  public AutoUpdateCheckUseCase get() {
    // Java evaluates arguments left to right, so the Context source is read before the
    // update-check source. A wrong type from either fails here with ClassCastException, and a null
    // passes through unchecked.
    return newInstance((Context) contextProvider.get(), (CheckAppUpdateUseCase) checkAppUpdateUseCaseProvider.get());
  }

  public static AutoUpdateCheckUseCase_Factory create(D1.d contextProvider,
      D1.d checkAppUpdateUseCaseProvider) {
    return new AutoUpdateCheckUseCase_Factory(contextProvider, checkAppUpdateUseCaseProvider);
  }

  public static AutoUpdateCheckUseCase newInstance(Context context,
      CheckAppUpdateUseCase checkAppUpdateUseCase) {
    return new AutoUpdateCheckUseCase(context, checkAppUpdateUseCase);
  }
}
