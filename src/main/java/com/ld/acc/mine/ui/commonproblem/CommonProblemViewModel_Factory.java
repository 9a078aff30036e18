/*
 * Builds a CommonProblemViewModel in two stages. The constructor receives only an
 * AccountRepository, and then five more dependencies are set on the new instance through
 * BaseViewModel_MembersInjector. Each dependency comes from its own D1.d field, and every field is
 * read again on each get() call. Each call therefore constructs a separate view model rather than
 * returning a shared one.
 */
package com.ld.acc.mine.ui.commonproblem;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class CommonProblemViewModel_Factory implements D1.d {
  /**
   * The six provider fields follow the same order as the constructor and create parameters. All of
   * them have the same declared type, so swapping two arguments would still compile but would wire
   * the wrong dependency into the view model.
   */
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public CommonProblemViewModel_Factory(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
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
  public CommonProblemViewModel get() {
    // Construction must come first, because every inject call below writes into this existing
    // instance.
    CommonProblemViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The last two dependencies are not read with get(). The provider itself is handed to D1.b.a,
    // and that call's result is what gets injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static CommonProblemViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // create only forwards to the constructor and keeps nothing, so two calls produce two
    // independent factories.
    return new CommonProblemViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the view model from the repository alone, so an instance made this way has none of the
   * five BaseViewModel members set until an injector runs on it.
   */
  public static CommonProblemViewModel newInstance(AccountRepository accountRepository) {
    return new CommonProblemViewModel(accountRepository);
  }
}
