/*
 * Assigns the five members HomeViewModel inherits from its base view model on an instance that
 * already exists. Navigator, user state and network state are read through get(), while the game
 * order and SDK manager sources pass through D1.b.a. These are the same five calls
 * HomeViewModel_Factory.get() makes after construction, and create mirrors the constructor.
 */
package com.ld.acctor.ui;

import C1.b;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class HomeViewModel_MembersInjector implements b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public HomeViewModel_MembersInjector(d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Declared to return b rather than this class, so callers only hold the b type.
   */
  public static b create(d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new HomeViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Order is navigator, user state, network state, then the two D1.b.a-wrapped sources. Every call
   * reads all five sources again.
   */
  public void injectMembers(HomeViewModel instance) {
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }

  /**
   * Entry point for callers holding only Object. The cast throws ClassCastException for anything
   * that is not a HomeViewModel, while null passes the cast unchanged.
   */
  public void injectMembers(Object instance) {
    injectMembers((HomeViewModel) instance);
  }
}
