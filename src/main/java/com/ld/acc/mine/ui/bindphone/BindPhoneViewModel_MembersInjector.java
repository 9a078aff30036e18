/*
 * Sets the five base-class dependencies on an existing BindPhoneViewModel, the same five that the
 * factory sets after construction. Each injectMembers call reads the stored d objects again and
 * passes their values to BaseViewModel_MembersInjector in a fixed order: navigator, user state,
 * network state manager, then the two managers passed through D1.b.a.
 */
package com.ld.acc.mine.ui.bindphone;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class BindPhoneViewModel_MembersInjector implements C1.b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public BindPhoneViewModel_MembersInjector(d navigatorProvider,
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

  public static C1.b create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new BindPhoneViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Untyped entry point that casts and delegates to the typed overload, so anything other than a
   * BindPhoneViewModel throws ClassCastException before any field is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((BindPhoneViewModel) instance);
  }

  public void injectMembers(BindPhoneViewModel instance) {
    // Calling injectMembers twice on one instance overwrites these fields with whatever the d
    // objects return at the time of the second call.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
