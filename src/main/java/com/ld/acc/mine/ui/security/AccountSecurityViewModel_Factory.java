/*
 * Builds an AccountSecurityViewModel with its dependencies set on each get() call. It creates a
 * fresh instance through the no-argument constructor, then writes the five inherited dependencies
 * from its provider fields through BaseViewModel_MembersInjector. These injection steps and their
 * order match AccountSecurityViewModel_MembersInjector.injectMembers, so the two classes set the
 * same dependencies on an instance.
 */
package com.ld.acc.mine.ui.security;

import D1.b;
import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class AccountSecurityViewModel_Factory implements d {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public AccountSecurityViewModel_Factory(d navigatorProvider,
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

  @Override
  public AccountSecurityViewModel get() {
    AccountSecurityViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // These two setters receive D1.b.a applied to the provider itself, not a value taken from
    // get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }

  public static AccountSecurityViewModel_Factory create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new AccountSecurityViewModel_Factory(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Creates the view model with no dependencies set. A caller that uses this directly, rather than
   * get(), has to inject them separately.
   */
  public static AccountSecurityViewModel newInstance() {
    return new AccountSecurityViewModel();
  }
}
