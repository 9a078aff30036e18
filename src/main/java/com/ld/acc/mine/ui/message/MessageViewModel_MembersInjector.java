/*
 * Sets the five dependencies that MessageViewModel inherits on an instance that already exists. It
 * uses the same order and the same kinds of D1.d as MessageViewModel_Factory.get. The untyped
 * injectMembers casts its argument and delegates to the typed one. The typed one fetches
 * navigator, user state and network state with get(), and passes the game-order and SDK manager
 * D1.d objects to D1.b.a before injecting them.
 */
package com.ld.acc.mine.ui.message;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MessageViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MessageViewModel_MembersInjector(D1.d navigatorProvider,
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
   * Returns the new injector typed as C1.b, the interface this class implements.
   */
  public static C1.b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MessageViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Accepts Object, so an argument that is not a MessageViewModel throws ClassCastException here,
   * before any field is set.
   */
  public void injectMembers(Object instance) {
    injectMembers((MessageViewModel) instance);
  }

  /**
   * get() is called again on every run, and this class keeps no values between calls. The
   * navigator is set first and the SDK manager last.
   */
  public void injectMembers(MessageViewModel instance) {
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
