/*
 * Supplies GameOrderManager instances built from a ConfigRepository, which
 * configRepositoryProvider resolves each time get() runs. create() only stores the provider, while
 * newInstance() lets a caller that already holds a repository skip the provider entirely.
 */
package com.ld.acc.core.domain.manager;

import D1.d;

import com.ld.acc.core.data.repository.ConfigRepository;

public final class GameOrderManager_Factory implements d {
  private final d configRepositoryProvider;

  public GameOrderManager_Factory(d configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GameOrderManager get() {
    return newInstance((ConfigRepository) configRepositoryProvider.get());
  }

  public static GameOrderManager_Factory create(
      d configRepositoryProvider) {
    return new GameOrderManager_Factory(configRepositoryProvider);
  }

  public static GameOrderManager newInstance(ConfigRepository configRepository) {
    return new GameOrderManager(configRepository);
  }
}
