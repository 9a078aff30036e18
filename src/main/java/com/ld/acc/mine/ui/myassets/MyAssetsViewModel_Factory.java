/*
 * Builds a MyAssetsViewModel on demand: get() fetches an AccountRepository for the constructor,
 * then injects five base-class dependencies from the remaining providers. The static create()
 * builds the factory from six providers, and newInstance() builds a view model from a repository
 * alone, skipping those injections.
 */
package com.ld.acc.mine.ui.myassets;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MyAssetsViewModel_Factory implements D1.d {
  /**
   * Only this provider feeds the constructor; the other five are used after the object exists.
   */
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MyAssetsViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public MyAssetsViewModel get() {
    // Because construction comes first, the repository is the only dependency the
    // MyAssetsViewModel constructor receives; the five injected values arrive afterwards.
    MyAssetsViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two injections receive D1.b.a applied to the provider rather than a value from get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * The argument order must match the constructor, with the repository provider first and the five
   * base-class providers after it.
   */
  public static MyAssetsViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MyAssetsViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public static MyAssetsViewModel newInstance(AccountRepository accountRepository) {
    return new MyAssetsViewModel(accountRepository);
  }
}
