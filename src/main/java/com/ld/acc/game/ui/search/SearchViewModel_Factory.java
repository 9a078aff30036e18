/*
 * Builds a SearchViewModel in two stages. The account repository, config repository and
 * start-acceleration use case go to its constructor. Then the navigator, user state, network state
 * manager, game order manager and SDK manager are set through BaseViewModel_MembersInjector. The
 * eight sources are stored at construction, and every get call reads them again and builds a new
 * view model. The member steps match SearchViewModel_MembersInjector, so a base member added in
 * one place needs the same step in the other.
 */
package com.ld.acc.game.ui.search;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SearchViewModel_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d configRepositoryProvider;

  private final D1.d startAccelerationUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * All eight parameters share one type, so only position ties each to its role. The first three
   * feed the constructor in the order account, config, use case. A swap compiles and surfaces only
   * when get() casts the values.
   */
  public SearchViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d configRepositoryProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Java evaluates these three arguments left to right before any member step. A failing
    // constructor source therefore stops get() before the navigator or any later source is read.
    SearchViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get(), (ConfigRepository) configRepositoryProvider.get(), (StartAccelerationUseCase) startAccelerationUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    // The member injections need the instance built above, so they cannot move ahead of the
    // constructor step.
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Managers are injected lazily.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static counterpart of the constructor. It stores the eight sources in order and reads none of
   * them.
   */
  public static SearchViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d configRepositoryProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new SearchViewModel_Factory(accountRepositoryProvider, configRepositoryProvider, startAccelerationUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the view model from its three constructor dependencies alone. The five base-class
   * members that get() injects are left unset by this call.
   */
  public static SearchViewModel newInstance(AccountRepository accountRepository,
      ConfigRepository configRepository, StartAccelerationUseCase startAccelerationUseCase) {
    return new SearchViewModel(accountRepository, configRepository, startAccelerationUseCase);
  }
}
