/*
 * Sets the five inherited base view model members on an existing DebugViewModel, using the same
 * BaseViewModel_MembersInjector calls that DebugViewModel_Factory.get makes after construction.
 * create only stores the five D1.d fields. injectMembers calls get on three fields and casts the
 * results, and passes the game order and SDK manager fields through D1.b.a.
 */
package com.ld.acc.mine.ui.debug;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class DebugViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public DebugViewModel_MembersInjector(D1.d navigatorProvider,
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

  public static C1.b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new DebugViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // This overload takes any object; an argument that is not a DebugViewModel throws
    // ClassCastException here, before any member is set.
    injectMembers((DebugViewModel) instance);
  }

  /**
   * Works on an instance that already exists and never creates one.
   */
  public void injectMembers(DebugViewModel instance) {
    // The calls match DebugViewModel_Factory.get in order and source, so a change to one path
    // should be made in the other as well, or the two will set different members.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
