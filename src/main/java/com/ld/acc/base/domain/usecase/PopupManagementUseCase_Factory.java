/*
 * Produces PopupManagementUseCase objects by reading an AccountRepository and a ConfigRepository
 * from two D1.d fields. get passes them to newInstance, which calls the constructor, and create
 * wraps the factory constructor.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PopupManagementUseCase_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d configRepositoryProvider;

  public PopupManagementUseCase_Factory(D1.d accountRepositoryProvider,
      D1.d configRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public PopupManagementUseCase get() {
    // The account source is read before the config source. Each value is cast here, so a wrong
    // type fails on the first get, and every call returns a new use case.
    return newInstance((AccountRepository) accountRepositoryProvider.get(), (ConfigRepository) configRepositoryProvider.get());
  }

  public static PopupManagementUseCase_Factory create(
      D1.d accountRepositoryProvider,
      D1.d configRepositoryProvider) {
    return new PopupManagementUseCase_Factory(accountRepositoryProvider, configRepositoryProvider);
  }

  // Does no checking of its own; null arguments reach the PopupManagementUseCase constructor as
  // given.
  public static PopupManagementUseCase newInstance(AccountRepository accountRepository,
      ConfigRepository configRepository) {
    return new PopupManagementUseCase(accountRepository, configRepository);
  }
}
