/*
 * Fills the injectable members of a GameServiceSelectionViewModel from five providers held since
 * construction. Each value is set through a static setter of BaseViewModel_MembersInjector. Three
 * providers are resolved with get() during injectMembers, while the game order and SDK manager
 * providers are handed on wrapped.
 */
package com.ld.acc.base.ui;

import C1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameServiceSelectionViewModel_MembersInjector implements b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public GameServiceSelectionViewModel_MembersInjector(
      D1.d navigatorProvider,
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
   * Static factory equivalent to the constructor; the arguments keep the same order.
   */
  public static b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new GameServiceSelectionViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // This untyped entry point casts its argument, so anything other than a
    // GameServiceSelectionViewModel throws ClassCastException.
    injectMembers((GameServiceSelectionViewModel) instance);
  }

  public void injectMembers(GameServiceSelectionViewModel instance) {
    // The navigator, user state and network state manager are fetched with get() at this point, so
    // the injected instances are the ones the providers return at injection time. The calls run in
    // this fixed order.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Lazy providers are wrapped so the managers are created on first use.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
