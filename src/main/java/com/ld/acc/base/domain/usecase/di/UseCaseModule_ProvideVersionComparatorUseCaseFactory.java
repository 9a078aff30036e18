/*
 * Supplies a VersionComparatorUseCase taken from UseCaseModule.INSTANCE and passed to a_2.m before
 * return; get delegates to the static method, and create returns the single shared instance in
 * InstanceHolder.
 */
package com.ld.acc.base.domain.usecase.di;

import A0.a_2;

import D1.d;

import com.ld.acc.base.domain.usecase.VersionComparatorUseCase;

public final class UseCaseModule_ProvideVersionComparatorUseCaseFactory implements d {
  public static UseCaseModule_ProvideVersionComparatorUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VersionComparatorUseCase provideVersionComparatorUseCase() {
    VersionComparatorUseCase vcuc = UseCaseModule.INSTANCE.provideVersionComparatorUseCase();
    a_2.m(vcuc);
    return vcuc;
  }

  @Override
  public VersionComparatorUseCase get() {
    return provideVersionComparatorUseCase();
  }

  /**
   * INSTANCE is built once, when create first touches the holder class.
   */
  public static final class InstanceHolder {
    static final UseCaseModule_ProvideVersionComparatorUseCaseFactory INSTANCE = new UseCaseModule_ProvideVersionComparatorUseCaseFactory();

    private InstanceHolder() {
    }
  }
}
