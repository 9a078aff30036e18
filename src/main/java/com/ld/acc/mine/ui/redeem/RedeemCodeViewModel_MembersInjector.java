/*
 * Sets the five base view model members on a RedeemCodeViewModel that already exists. It repeats
 * the factory's injection steps without constructing anything.
 */
package com.ld.acc.mine.ui.redeem;

import C1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

/**
 * Holds only the base-member providers; the repository and use case that the constructor takes are
 * not needed here.
 */
public final class RedeemCodeViewModel_MembersInjector implements b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public RedeemCodeViewModel_MembersInjector(D1.d navigatorProvider,
      D1.d userStateProvider, D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Returns the injector typed as b, imported from C1, so callers see only that interface.
   */
  public static b create(D1.d navigatorProvider,
      D1.d userStateProvider, D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
    return new RedeemCodeViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * The cast makes this overload throw ClassCastException for anything other than a
   * RedeemCodeViewModel.
   */
  public void injectMembers(Object rawInstance) {
    injectMembers((RedeemCodeViewModel) rawInstance);
  }

  public void injectMembers(RedeemCodeViewModel instance) {
    // Each call reads its provider anew, so injecting twice can set different objects unless the
    // provider returns a shared one.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three calls above, these two pass each provider itself through D1.b.a and never
    // call get.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
