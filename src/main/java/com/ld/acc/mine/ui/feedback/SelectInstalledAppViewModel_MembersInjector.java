/*
 * Fills the base view model fields of an existing SelectInstalledAppViewModel from five D1.d
 * values held since construction. injectMembers reads the navigator, user state and network state
 * manager with get and casts them. It passes the game order and SDK manager values to D1.b.a. It
 * then calls the matching BaseViewModel_MembersInjector setters in the same order as
 * SelectInstalledAppViewModel_Factory.get.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SelectInstalledAppViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Each argument is stored in the field of the same position, so the order must agree with
   * create.
   */
  public SelectInstalledAppViewModel_MembersInjector(D1.d navigatorProvider,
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
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // Builds a new injector per call, with no shared instance.
    return new SelectInstalledAppViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // The downcast throws ClassCastException for anything other than a
    // SelectInstalledAppViewModel.
    injectMembers((SelectInstalledAppViewModel) instance);
  }

  public void injectMembers(SelectInstalledAppViewModel instance) {
    // get is called on these three values on every injection, and each result is cast to the
    // setter's parameter type.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two D1.d values go to D1.b.a instead of get, and its results are injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
