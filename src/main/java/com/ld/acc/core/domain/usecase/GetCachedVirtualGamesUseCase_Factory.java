/*
 * Builds GetCachedVirtualGamesUseCase instances the same way as the local-games factory: the
 * repository comes from configRepositoryProvider at each get(), and newInstance() is the only
 * place that calls the constructor. A changed constructor signature therefore needs updating there
 * and in get().
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.data.repository.ConfigRepository;

public final class GetCachedVirtualGamesUseCase_Factory implements d {
  private final d configRepositoryProvider;

  public GetCachedVirtualGamesUseCase_Factory(
      d configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GetCachedVirtualGamesUseCase get() {
    return newInstance((ConfigRepository) configRepositoryProvider.get());
  }

  public static GetCachedVirtualGamesUseCase_Factory create(
      d configRepositoryProvider) {
    return new GetCachedVirtualGamesUseCase_Factory(configRepositoryProvider);
  }

  public static GetCachedVirtualGamesUseCase newInstance(ConfigRepository configRepository) {
    return new GetCachedVirtualGamesUseCase(configRepository);
  }
}
