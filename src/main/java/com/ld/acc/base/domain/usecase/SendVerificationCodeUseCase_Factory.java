/*
 * Produces SendVerificationCodeUseCase objects from a Context source and a CoroutineScope source.
 * get reads and casts both, then delegates to newInstance, which calls the constructor, and create
 * builds the factory.
 */
package com.ld.acc.base.domain.usecase;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendVerificationCodeUseCase_Factory implements D1.d {
  private final D1.d contextProvider;

  private final D1.d applicationScopeProvider;

  public SendVerificationCodeUseCase_Factory(D1.d contextProvider,
      D1.d applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SendVerificationCodeUseCase get() {
    // The context is read before the scope. A wrong type from either source throws
    // ClassCastException on this call, and each call returns a new use case.
    return newInstance((Context) contextProvider.get(), (CoroutineScope) applicationScopeProvider.get());
  }

  public static SendVerificationCodeUseCase_Factory create(D1.d contextProvider,
      D1.d applicationScopeProvider) {
    return new SendVerificationCodeUseCase_Factory(contextProvider, applicationScopeProvider);
  }

  // Passes both values to the constructor as given, with no null checks.
  public static SendVerificationCodeUseCase newInstance(Context context,
      CoroutineScope applicationScope) {
    return new SendVerificationCodeUseCase(context, applicationScope);
  }
}
