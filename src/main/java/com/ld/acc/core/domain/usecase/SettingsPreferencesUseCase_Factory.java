/*
 * Builds SettingsPreferencesUseCase from a ConfigRepository and a Provider for AccountRepository.
 * Only the config repository is resolved in get(); the account side is passed on unresolved.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;

import javax.inject.Provider;

public final class SettingsPreferencesUseCase_Factory implements d {
  private final d configRepositoryProvider;

  private final d accountRepositoryProvider;

  public SettingsPreferencesUseCase_Factory(
      d configRepositoryProvider,
      d accountRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SettingsPreferencesUseCase get() {
    // accountRepositoryProvider is handed over as the Provider object itself, not through get(),
    // so building the use case here never obtains an AccountRepository. When one is fetched is
    // left to the use case.
    return newInstance((ConfigRepository) configRepositoryProvider.get(), accountRepositoryProvider);
  }

  public static SettingsPreferencesUseCase_Factory create(
      d configRepositoryProvider,
      d accountRepositoryProvider) {
    return new SettingsPreferencesUseCase_Factory(configRepositoryProvider, accountRepositoryProvider);
  }

  public static SettingsPreferencesUseCase newInstance(ConfigRepository configRepository,
      Provider<AccountRepository> accountRepository) {
    return new SettingsPreferencesUseCase(configRepository, accountRepository);
  }
}
