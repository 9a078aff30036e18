/*
 * Produces GetCachedLocalGamesUseCase objects over a ConfigRepository. get() resolves the
 * repository through configRepositoryProvider and then calls newInstance(), so both paths reach
 * the same constructor and return a new use case every time.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.data.repository.ConfigRepository;

public final class GetCachedLocalGamesUseCase_Factory implements d {
  private final d configRepositoryProvider;

  public GetCachedLocalGamesUseCase_Factory(
      d configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GetCachedLocalGamesUseCase get() {
    return newInstance((ConfigRepository) configRepositoryProvider.get());
  }

  public static GetCachedLocalGamesUseCase_Factory create(
      d configRepositoryProvider) {
    return new GetCachedLocalGamesUseCase_Factory(configRepositoryProvider);
  }

  public static GetCachedLocalGamesUseCase newInstance(ConfigRepository configRepository) {
    return new GetCachedLocalGamesUseCase(configRepository);
  }
}
