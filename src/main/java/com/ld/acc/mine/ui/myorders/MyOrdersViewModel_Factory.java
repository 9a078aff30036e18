/*
 * Builds a MyOrdersViewModel in two stages. The account repository goes into the constructor, and
 * then five base-view-model members are set through BaseViewModel_MembersInjector. Each value is
 * read from one of the six stored D1.d objects on every get() call, and newInstance uses new, so
 * each get() returns a separate view model. The static create and newInstance let callers build
 * the factory, or a bare view model with no members set, without going through get().
 */
package com.ld.acc.mine.ui.myorders;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MyOrdersViewModel_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public MyOrdersViewModel_Factory(D1.d accountRepositoryProvider,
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
  public MyOrdersViewModel get() {
    // Only the repository is a constructor argument; the other members are written after
    // construction, so the object is not fully set up until this method returns.
    MyOrdersViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two members receive the D1.b.a result of their D1.d, not a get() value as the three
    // above do.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static entry point that only wraps the constructor; it keeps the same argument order, with the
   * repository first.
   */
  public static MyOrdersViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MyOrdersViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Returns a view model with only its repository set; the navigator, user state and other members
   * stay unset unless injected separately.
   */
  public static MyOrdersViewModel newInstance(AccountRepository accountRepository) {
    return new MyOrdersViewModel(accountRepository);
  }
}
