/*
 * Builds DeleteAccountAgreementViewModel instances for dependency injection. The view model takes
 * no constructor arguments, so each of its dependencies is set after newInstance returns. get asks
 * each of the five held objects for a value and pushes those values into the new instance through
 * BaseViewModel_MembersInjector, in the same order the members injector uses.
 */
package com.ld.acc.mine.ui.deleteaccount;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class DeleteAccountAgreementViewModel_Factory implements d {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public DeleteAccountAgreementViewModel_Factory(d navigatorProvider,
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
   * Each call builds a fresh view model and calls get() on the held objects again, so no instance
   * is cached here.
   */
  @Override
  public DeleteAccountAgreementViewModel get() {
    DeleteAccountAgreementViewModel instance = newInstance();
    // Navigator, user state and network state are cast to their concrete types, so a held object
    // that yields another type throws ClassCastException here.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These last two are not cast results of get(); the held objects are passed to D1.b.a, and
    // whatever that call returns is injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static entry point equal to the constructor; it adds no checks on its arguments.
   */
  public static DeleteAccountAgreementViewModel_Factory create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new DeleteAccountAgreementViewModel_Factory(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the bare view model with no fields set, so a caller using it directly must run member
   * injection itself.
   */
  public static DeleteAccountAgreementViewModel newInstance() {
    return new DeleteAccountAgreementViewModel();
  }
}
