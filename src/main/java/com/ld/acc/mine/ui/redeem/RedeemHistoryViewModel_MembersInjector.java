/*
 * Fills the inherited dependencies of an existing RedeemHistoryViewModel. The class keeps five
 * provider fields, and injectMembers pulls a value from each one and hands it to the matching
 * BaseViewModel_MembersInjector setter. It does not create the view model; it only writes into the
 * instance passed in, so that instance must already exist before injection.
 */
package com.ld.acc.mine.ui.redeem;

import C1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class RedeemHistoryViewModel_MembersInjector implements b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public RedeemHistoryViewModel_MembersInjector(D1.d navigatorProvider,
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
   * Static factory that does the same as the constructor but returns the injector typed as b.
   */
  public static b create(
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new RedeemHistoryViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Untyped entry point. It casts the argument and delegates, so an argument that is not a
   * RedeemHistoryViewModel throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((RedeemHistoryViewModel) instance);
  }

  public void injectMembers(RedeemHistoryViewModel instance) {
    // The first three dependencies are fetched with get() and cast. Because of this, each of those
    // providers is asked for a value every time injectMembers runs.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // The last two setters receive D1.b.a applied to the provider field itself, not a value taken
    // from get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
