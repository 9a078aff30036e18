/*
 * Supplies GetInstalledGamesUseCase objects from a single D1.d field that yields the
 * LocalInstalledGamesRepository. get reads and casts that value and passes it to newInstance, and
 * create wraps the constructor.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.data.repository.LocalInstalledGamesRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetInstalledGamesUseCase_Factory implements D1.d {
  private final D1.d localInstalledGamesRepositoryProvider;

  public GetInstalledGamesUseCase_Factory(
      D1.d localInstalledGamesRepositoryProvider) {
    this.localInstalledGamesRepositoryProvider = localInstalledGamesRepositoryProvider;
  }

  @Override
  public GetInstalledGamesUseCase get() {
    // The source is read again on every call, so the factory returns a new use case each time.
    // Whether the repository is shared depends only on what that source returns.
    return newInstance((LocalInstalledGamesRepository) localInstalledGamesRepositoryProvider.get());
  }

  public static GetInstalledGamesUseCase_Factory create(
      D1.d localInstalledGamesRepositoryProvider) {
    return new GetInstalledGamesUseCase_Factory(localInstalledGamesRepositoryProvider);
  }

  public static GetInstalledGamesUseCase newInstance(
      LocalInstalledGamesRepository localInstalledGamesRepository) {
    return new GetInstalledGamesUseCase(localInstalledGamesRepository);
  }
}
