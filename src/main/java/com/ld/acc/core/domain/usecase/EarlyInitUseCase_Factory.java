/*
 * Assembles an EarlyInitUseCase from an AccountRepository and a SetTokenUseCase, each resolved
 * from its own stored provider when get() runs.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import com.ld.acc.core.data.repository.AccountRepository;

public final class EarlyInitUseCase_Factory implements d {
  private final d accountRepositoryProvider;

  private final d setTokenUseCaseProvider;

  public EarlyInitUseCase_Factory(d accountRepositoryProvider,
      d setTokenUseCaseProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.setTokenUseCaseProvider = setTokenUseCaseProvider;
  }

  @Override
  public EarlyInitUseCase get() {
    // The account repository is fetched before the token use case, which matches newInstance's
    // parameter order. Either cast throws ClassCastException if its provider returns another type.
    return newInstance((AccountRepository) accountRepositoryProvider.get(),
        (SetTokenUseCase) setTokenUseCaseProvider.get());
  }

  public static EarlyInitUseCase_Factory create(
      d accountRepositoryProvider,
      d setTokenUseCaseProvider) {
    return new EarlyInitUseCase_Factory(accountRepositoryProvider, setTokenUseCaseProvider);
  }

  public static EarlyInitUseCase newInstance(AccountRepository accountRepository,
      SetTokenUseCase setTokenUseCase) {
    return new EarlyInitUseCase(accountRepository, setTokenUseCase);
  }
}
