/*
 * Supplies the application CoroutineScope: the static provideApplicationScope asks
 * UseCaseModule.INSTANCE for it and passes it to a_2.m before returning it, get delegates there,
 * and create returns the one shared factory held by InstanceHolder.
 */
package com.ld.acc.base.domain.usecase.di;

import A0.a_2;

import D1.d;

import kotlinx.coroutines.CoroutineScope;

public final class UseCaseModule_ProvideApplicationScopeFactory implements d {
  public static UseCaseModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    CoroutineScope scope = UseCaseModule.INSTANCE.provideApplicationScope();
    a_2.m(scope);
    return scope;
  }

  /**
   * Nothing is cached here, so every get call goes back to UseCaseModule for the scope.
   */
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static final class InstanceHolder {
    static final UseCaseModule_ProvideApplicationScopeFactory INSTANCE = new UseCaseModule_ProvideApplicationScopeFactory();

    private InstanceHolder() {
    }
  }
}
