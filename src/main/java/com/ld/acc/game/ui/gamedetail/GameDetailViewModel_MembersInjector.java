/*
 * Sets the five BaseViewModel members on a GameDetailViewModel that already exists. The
 * constructor and create() only store the sources, and injectMembers reads them at call time, so
 * each call fetches fresh values. The untyped injectMembers casts and forwards to the typed one.
 * That method makes the same five assignments, in the same order, as
 * GameDetailViewModel_Factory.get().
 */
package com.ld.acc.game.ui.gamedetail;

import C1.b;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameDetailViewModel_MembersInjector implements b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public GameDetailViewModel_MembersInjector(d navigatorProvider,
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

  public static b create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new GameDetailViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * An object that is not a GameDetailViewModel throws ClassCastException here, before any member
   * is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((GameDetailViewModel) instance);
  }

  public void injectMembers(GameDetailViewModel instance) {
    // The assignments run in sequence; if a source throws, the members after it stay unset.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // D1.b is written in full because the simple name b already refers to the imported C1.b. As in
    // the factory, these two managers receive the source passed through D1.b.a instead of a get()
    // result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
