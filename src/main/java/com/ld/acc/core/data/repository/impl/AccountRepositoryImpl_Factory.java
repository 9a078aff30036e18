/*
 * Supplies AccountRepositoryImpl objects from two stored providers, one for the account API
 * service and one for Json. The constructor and create only record the providers and resolve
 * nothing. Each get call fetches both values and hands them to newInstance, which builds a fresh
 * repository.
 */
package com.ld.acc.core.data.repository.impl;

import Injection.Provider2;

import com.ld.acc.core.data.service.AccountApiService;

import kotlinx.serialization.json.Json;

public final class AccountRepositoryImpl_Factory implements Provider2 {
  private final Provider2 accountApiServiceProvider;

  private final Provider2 jsonProvider;

  public AccountRepositoryImpl_Factory(Provider2 accountApiServiceProvider,
      Provider2 jsonProvider) {
    this.accountApiServiceProvider = accountApiServiceProvider;
    this.jsonProvider = jsonProvider;
  }

  public static AccountRepositoryImpl_Factory create(
      Provider2 accountApiServiceProvider,
      Provider2 jsonProvider) {
    return new AccountRepositoryImpl_Factory(accountApiServiceProvider, jsonProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the repository without going through
   * providers.
   */
  public static AccountRepositoryImpl newInstance(AccountApiService accountApiService,
      Json json) {
    return new AccountRepositoryImpl(accountApiService, json);
  }

  @Override
  public AccountRepositoryImpl get() {
    // Java evaluates arguments left to right, so the service provider is always asked before the
    // Json provider.
    return newInstance((AccountApiService) accountApiServiceProvider.get(), (Json) jsonProvider.get());
  }
}
