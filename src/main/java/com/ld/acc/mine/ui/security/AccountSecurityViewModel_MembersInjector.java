/*
 * Writes the inherited dependencies into an AccountSecurityViewModel that already exists. The
 * class keeps five provider fields, and injectMembers reads each one and passes the result to the
 * matching BaseViewModel_MembersInjector setter. It never constructs the view model, and its steps
 * match those of AccountSecurityViewModel_Factory.get() after that factory creates the instance.
 */
package com.ld.acc.mine.ui.security;

import C1.b;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class AccountSecurityViewModel_MembersInjector implements b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public AccountSecurityViewModel_MembersInjector(d navigatorProvider,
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
   * Static factory that does the same as the constructor but returns the injector typed as b.
   */
  public static b create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new AccountSecurityViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Untyped entry point. It casts the argument and delegates, so passing anything other than an
   * AccountSecurityViewModel throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((AccountSecurityViewModel) instance);
  }

  public void injectMembers(AccountSecurityViewModel instance) {
    // Navigator, user state and network state manager are fetched with get() on every call, so
    // each injection asks those providers again.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // The last two setters receive D1.b.a applied to the provider field, not a value taken from
    // get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
