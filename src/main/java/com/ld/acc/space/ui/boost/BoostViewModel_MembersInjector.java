/*
 * Dagger members injector that fills the inherited fields of an already constructed
 * BoostViewModel. It stores five providers. injectMembers reads the navigator, user state reader
 * and network state manager at once, and wraps the game order manager and accelerator SDK manager
 * providers in DoubleCheck.lazy so they resolve on first use. Every write goes through
 * BaseViewModel_MembersInjector, so the injected targets belong to the base class.
 */
package com.ld.acc.space.ui.boost;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class BoostViewModel_MembersInjector implements MembersInjector<BoostViewModel> {
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<UserStateReader> userStateProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider gameOrderManagerProvider;

  private final Provider accSdkManagerProvider;

  public BoostViewModel_MembersInjector(Provider<AppNavigator> navigatorProvider,
      Provider<UserStateReader> userStateProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider gameOrderManagerProvider,
      Provider accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  public static MembersInjector<BoostViewModel> create(
      Provider<AppNavigator> navigatorProvider, Provider<UserStateReader> userStateProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider gameOrderManagerProvider,
      Provider accSdkManagerProvider) {
    return new BoostViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  @Override
  public void injectMembers(BoostViewModel instance) {
    BaseViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    // The lazy wrappers defer the provider calls, so a failure building these two dependencies
    // appears at first use rather than during injection.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, DoubleCheck.lazy(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, DoubleCheck.lazy(accSdkManagerProvider));
  }
}
