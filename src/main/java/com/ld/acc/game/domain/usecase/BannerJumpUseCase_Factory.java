/*
 * Builds a BannerJumpUseCase from the AppNavigator that appNavigatorProvider yields. Each get()
 * call fetches the navigator again and returns a new use case.
 */
package com.ld.acc.game.domain.usecase;

import D1.d;

import com.ld.acc.core.navigation.AppNavigator;

public final class BannerJumpUseCase_Factory implements d {
  private final d appNavigatorProvider;

  public BannerJumpUseCase_Factory(d appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public BannerJumpUseCase get() {
    // The cast throws ClassCastException if the provider yields anything other than an
    // AppNavigator.
    return newInstance((AppNavigator) appNavigatorProvider.get());
  }

  public static BannerJumpUseCase_Factory create(d appNavigatorProvider) {
    return new BannerJumpUseCase_Factory(appNavigatorProvider);
  }

  public static BannerJumpUseCase newInstance(AppNavigator appNavigator) {
    return new BannerJumpUseCase(appNavigator);
  }
}
