/*
 * Sets five members on an existing LoginViewModel by delegating to BaseViewModel_MembersInjector
 * with values from stored providers. The providers are only read when injectMembers runs, and each
 * call pulls fresh values. It repeats, in the same order, the five injection steps that
 * LoginViewModel_Factory.get applies after construction.
 */
package com.ld.acc.auth.ui;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class LoginViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public LoginViewModel_MembersInjector(D1.d navigatorProvider,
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
   * Does the same as the constructor, with the arguments in the same order.
   */
  public static C1.b create(D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new LoginViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * This untyped entry point casts to LoginViewModel, so any other object throws
   * ClassCastException before injection starts.
   */
  public void injectMembers(Object instance) {
    injectMembers((LoginViewModel) instance);
  }

  public void injectMembers(LoginViewModel instance) {
    // Navigator, user state and network state manager come from get() and are cast. The game order
    // and SDK manager providers go to D1.b.a instead.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
