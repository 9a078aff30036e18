/*
 * Sets the five base view model members on a RealNameAuthViewModel that already exists. It repeats
 * the injection steps of the factory's get but never constructs an instance.
 */
package com.ld.acc.mine.ui.realnameauth;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class RealNameAuthViewModel_MembersInjector implements C1.b {
  /**
   * Only base members have providers here; the view model's own constructor arguments are not
   * held.
   */
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public RealNameAuthViewModel_MembersInjector(d navigatorProvider,
      d userStateProvider, d networkStateManagerProvider,
      d gameOrderManagerProvider, d accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Returns the injector under the C1.b interface type, so callers see only that interface.
   */
  public static C1.b create(d navigatorProvider,
      d userStateProvider, d networkStateManagerProvider,
      d gameOrderManagerProvider, d accSdkManagerProvider) {
    return new RealNameAuthViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * The Object overload casts before delegating, so passing anything other than a
   * RealNameAuthViewModel throws ClassCastException.
   */
  public void injectMembers(Object rawInstance) {
    injectMembers((RealNameAuthViewModel) rawInstance);
  }

  public void injectMembers(RealNameAuthViewModel
      instance) {
    // Each call asks its provider again, so a provider that does not return a shared object yields
    // new members on every injection.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two do not call get; each receives D1.b.a applied to the provider itself.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
