/*
 * Creates SetTokenUseCase from an AcceleratorSdkManager and an AccountRepository, resolved from
 * two stored providers whenever get() runs. EarlyInitUseCase_Factory takes this same use case type
 * as its second input, so a provider wrapping this factory can supply it.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class SetTokenUseCase_Factory implements d {
  private final d acceleratorSdkManagerProvider;

  private final d accountRepositoryProvider;

  public SetTokenUseCase_Factory(
      d acceleratorSdkManagerProvider,
      d accountRepositoryProvider) {
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SetTokenUseCase get() {
    // The SDK manager is fetched before the repository, and both are resolved again on each call.
    return newInstance((AcceleratorSdkManager) acceleratorSdkManagerProvider.get(),
        (AccountRepository) accountRepositoryProvider.get());
  }

  public static SetTokenUseCase_Factory create(
      d acceleratorSdkManagerProvider,
      d accountRepositoryProvider) {
    return new SetTokenUseCase_Factory(acceleratorSdkManagerProvider, accountRepositoryProvider);
  }

  public static SetTokenUseCase newInstance(AcceleratorSdkManager acceleratorSdkManager,
      AccountRepository accountRepository) {
    return new SetTokenUseCase(acceleratorSdkManager, accountRepository);
  }
}
