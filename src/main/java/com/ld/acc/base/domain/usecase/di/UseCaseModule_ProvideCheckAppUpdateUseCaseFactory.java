/*
 * Builds a CheckAppUpdateUseCase from two supplier objects stored at construction: get pulls an
 * AccountRepository and a VersionComparatorUseCase from them, casts each, and hands both to
 * UseCaseModule.INSTANCE through the static provideCheckAppUpdateUseCase, which passes the result
 * to a_2.m before returning it.
 */
package com.ld.acc.base.domain.usecase.di;

import A0.a_2;

import D1.d;

import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase;
import com.ld.acc.base.domain.usecase.VersionComparatorUseCase;
import com.ld.acc.core.data.repository.AccountRepository;

public final class UseCaseModule_ProvideCheckAppUpdateUseCaseFactory implements d {
  private final d repositoryProvider;

  private final d versionComparatorProvider;

  public UseCaseModule_ProvideCheckAppUpdateUseCaseFactory(
      d repositoryProvider,
      d versionComparatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.versionComparatorProvider = versionComparatorProvider;
  }

  /**
   * Both suppliers are asked again on every call and nothing is kept; a supplier yielding the
   * wrong type fails the cast with ClassCastException.
   */
  @Override
  public CheckAppUpdateUseCase get() {
    return provideCheckAppUpdateUseCase((AccountRepository) repositoryProvider.get(),
        (VersionComparatorUseCase) versionComparatorProvider.get());
  }

  public static UseCaseModule_ProvideCheckAppUpdateUseCaseFactory create(
      d repositoryProvider,
      d versionComparatorProvider) {
    return new UseCaseModule_ProvideCheckAppUpdateUseCaseFactory(repositoryProvider, versionComparatorProvider);
  }

  public static CheckAppUpdateUseCase provideCheckAppUpdateUseCase(AccountRepository repository,
      VersionComparatorUseCase vcuc) {
    CheckAppUpdateUseCase cauuc = UseCaseModule.INSTANCE.provideCheckAppUpdateUseCase(repository, vcuc);
    a_2.m(cauuc);
    return cauuc;
  }
}
