/*
 * Applies the five base-class injections to an existing MineGameViewModel, using providers
 * supplied at construction. Each call to either injectMembers overload repeats the same five
 * steps, in the same order, as MineGameViewModel_Factory.get().
 */
package com.ld.acc.mine.ui.minegame;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MineGameViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MineGameViewModel_MembersInjector(D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Returns the injector typed only as C1.b; the argument order matches the constructor's.
   */
  public static C1.b create(
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MineGameViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  // Untyped entry point; forwards to the typed overload.
  public void injectMembers(Object instance) {
    // An argument that isn't a MineGameViewModel throws ClassCastException here, while null passes
    // the cast and reaches the typed overload.
    injectMembers((MineGameViewModel) instance);
  }

  public void injectMembers(MineGameViewModel instance) {
    // The navigator, user state and network manager come from each provider's get() followed by a
    // cast, so a provider that yields the wrong type fails here with ClassCastException.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The game order and SDK managers are handed the result of D1.b.a on their providers instead
    // of a value fetched with get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
