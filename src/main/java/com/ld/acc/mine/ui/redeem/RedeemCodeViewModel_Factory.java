/*
 * Builds a RedeemCodeViewModel for dependency injection from seven stored providers. Each get call
 * reads them again, constructs the view model from the account repository and the fetch-user-info
 * use case, and then sets the five base view model members through BaseViewModel_MembersInjector.
 * Calling newInstance on its own skips that injection and leaves the base members unset.
 */
package com.ld.acc.mine.ui.redeem;

import D1.b;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class RedeemCodeViewModel_Factory implements D1.d {
  /**
   * The first two providers feed the constructor, and the remaining five feed member injection in
   * get.
   */
  private final D1.d accountRepositoryProvider;

  private final D1.d fetchUserInfoUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public RedeemCodeViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d fetchUserInfoUseCaseProvider, D1.d navigatorProvider,
      D1.d userStateProvider, D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * The argument order must match the constructor. All parameters share one type, so a swap is
   * only caught by a failing cast in get.
   */
  public static RedeemCodeViewModel_Factory create(D1.d accountRepositoryProvider,
      D1.d fetchUserInfoUseCaseProvider, D1.d navigatorProvider,
      D1.d userStateProvider, D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider, D1.d accSdkManagerProvider) {
    return new RedeemCodeViewModel_Factory(accountRepositoryProvider, fetchUserInfoUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Constructs with no member injection. Callers that use it directly must inject the base members
   * themselves, for example with RedeemCodeViewModel_MembersInjector.
   */
  public static RedeemCodeViewModel newInstance(AccountRepository accountRepository,
      FetchUserInfoUseCase fetchUserInfoUseCase) {
    return new RedeemCodeViewModel(accountRepository, fetchUserInfoUseCase);
  }

  @Override
  public RedeemCodeViewModel get() {
    // The instance must exist before the inject calls can write into it, and each cast throws if a
    // provider yields another type.
    RedeemCodeViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Here the provider object itself passes through b.a, imported from D1, instead of being read
    // with get.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }
}
