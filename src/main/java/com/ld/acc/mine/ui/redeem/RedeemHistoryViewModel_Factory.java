/*
 * Builds a RedeemHistoryViewModel for dependency injection from six stored providers. Each get
 * call constructs the view model from the account repository alone, then sets the five base view
 * model members through BaseViewModel_MembersInjector. The static newInstance constructs without
 * injecting, so its result lacks the base members.
 */
package com.ld.acc.mine.ui.redeem;

import D1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class RedeemHistoryViewModel_Factory implements D1.d {
  /**
   * Only this provider feeds the constructor; the other five serve member injection in get.
   */
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public RedeemHistoryViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * The argument order must match the constructor, since all six parameters share one type.
   */
  public static RedeemHistoryViewModel_Factory create(D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider, D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new RedeemHistoryViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public static RedeemHistoryViewModel newInstance(AccountRepository accountRepository) {
    return new RedeemHistoryViewModel(accountRepository);
  }

  @Override
  public RedeemHistoryViewModel get() {
    // Construction must precede the inject calls, which write into this instance, and each cast
    // throws if a provider yields another type.
    RedeemHistoryViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The provider itself goes through b.a, imported from D1, rather than being read with get.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }
}
