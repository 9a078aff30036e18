/*
 * Injects the shared base-view-model dependencies into a DeleteAccountAgreementViewModel that
 * already exists. The five held objects are queried on every injectMembers call. Each value goes
 * through BaseViewModel_MembersInjector in the same order the factory uses, so both paths set the
 * same fields.
 */
package com.ld.acc.mine.ui.deleteaccount;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class DeleteAccountAgreementViewModel_MembersInjector implements C1.b {
  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public DeleteAccountAgreementViewModel_MembersInjector(
      d navigatorProvider, d userStateProvider,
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
   * Static entry point equal to the constructor, returning the injector typed as C1.b.
   */
  public static C1.b create(
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new DeleteAccountAgreementViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * The untyped overload casts and forwards, so any other object type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((DeleteAccountAgreementViewModel) instance);
  }

  /**
   * Three values are cast after get(), and the last two are passed through D1.b.a instead, just as
   * the factory does.
   */
  public void injectMembers(DeleteAccountAgreementViewModel instance) {
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
