/*
 * Sets the five members a BindPhoneViewModel shares with its base view model, on an instance that
 * already exists. It reads each stored source and hands the value to the matching
 * BaseViewModel_MembersInjector method. Its only state is the five sources, so one injector can
 * serve many instances. The untyped injectMembers casts its argument and delegates to the typed
 * one.
 */
package com.ld.acc.base.ui.dialog;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class BindPhoneViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Keeps the sources without reading them. Every injectMembers call reads them again.
   */
  public BindPhoneViewModel_MembersInjector(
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

  public static C1.b create(
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new BindPhoneViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // Throws ClassCastException if the object is not a BindPhoneViewModel.
    injectMembers((BindPhoneViewModel) instance);
  }

  public void injectMembers(BindPhoneViewModel instance) {
    // Same order and sources as BindPhoneViewModel_Factory.get(), so instances built by the
    // factory and instances injected here receive their members alike.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // As in the factory, these last two go through D1.b.a instead of a direct get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
