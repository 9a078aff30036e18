/*
 * Fills the members that DownloadViewModel inherits on an instance built elsewhere. It makes the
 * same five calls, in the same order, that DownloadViewModel_Factory.get() makes after
 * construction. The five references are only stored at construction and read inside injectMembers,
 * so get() on each field runs once per injection.
 */
package com.ld.acc.game.ui.download;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class DownloadViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public DownloadViewModel_MembersInjector(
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
   * Returns a new injector on every call; nothing is shared between the injectors it creates.
   */
  public static C1.b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new DownloadViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Untyped entry point: it casts to DownloadViewModel, so any other object throws
   * ClassCastException before any member is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((DownloadViewModel) instance);
  }

  public void injectMembers(DownloadViewModel instance) {
    // Order matters if one setter depends on another: navigator first, then user state, network
    // state, game order manager and acc SDK manager.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three fields above, these two are passed through D1.b.a rather than read with
    // get() and cast.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
