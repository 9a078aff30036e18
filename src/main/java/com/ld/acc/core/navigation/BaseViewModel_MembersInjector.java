/*
 * Fills the dependency fields of an already constructed BaseViewModel. A caller builds the
 * injector through create() with five providers, then calls injectMembers on each view model. That
 * method reads the navigator, user state and network state manager through their providers' get(),
 * and passes the game order and acc SDK providers through D1.b.a, storing what that returns. The
 * static inject methods write straight to the view model's fields, so each can also be called on
 * its own.
 */
package com.ld.acc.core.navigation;

import C1.a_2;
import C1.b;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;

public final class BaseViewModel_MembersInjector implements b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public BaseViewModel_MembersInjector(d navigatorProvider,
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

  public static b create(d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new BaseViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // This is the untyped entry point; an instance that is not a BaseViewModel makes the cast
    // throw ClassCastException before any field is set.
    injectMembers((BaseViewModel) instance);
  }

  public void injectMembers(BaseViewModel instance) {
    // get() is called again for each injection, so every view model receives whatever these three
    // providers return at that moment.
    injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    injectUserState(instance, (UserStateReader) userStateProvider.get());
    injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two fields are typed a_2, so they hold D1.b.a's result built from the provider itself;
    // get() is not called on these providers here.
    injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }

  public static void injectNavigator(BaseViewModel instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserState(BaseViewModel instance, UserStateReader userState) {
    instance.userState = userState;
  }

  public static void injectNetworkStateManager(BaseViewModel instance,
      NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }

  public static void injectGameOrderManager(BaseViewModel instance,
      a_2 gameOrderManager) {
    instance.gameOrderManager = gameOrderManager;
  }

  public static void injectAccSdkManager(BaseViewModel instance,
      a_2 accSdkManager) {
    instance.accSdkManager = accSdkManager;
  }
}
