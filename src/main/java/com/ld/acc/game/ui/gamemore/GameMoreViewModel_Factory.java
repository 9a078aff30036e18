/*
 * Builds a GameMoreViewModel in two stages. The account repository goes through the constructor,
 * and then the navigator, user state, network state manager, game order manager and SDK manager
 * are set through BaseViewModel_MembersInjector. The six sources are fixed at construction. Each
 * get call reads them again and creates a new view model.
 */
package com.ld.acc.game.ui.gamemore;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameMoreViewModel_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * All six parameters share one type, so only position ties each to its role. A swapped pair
   * compiles and shows up only when get() casts the values.
   */
  public GameMoreViewModel_Factory(D1.d accountRepositoryProvider,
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
  public GameMoreViewModel get() {
    // The constructor step must come first, because the member injections below need an existing
    // instance to write into. If the account source fails, get() stops before any member source is
    // read.
    GameMoreViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Managers are injected lazily.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static counterpart of the constructor. It stores the six sources in the same order without
   * reading any of them.
   */
  public static GameMoreViewModel_Factory create(
      D1.d accountRepositoryProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new GameMoreViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Creates the view model from its constructor dependency alone. None of the five members that
   * get() injects afterwards are set by this call.
   */
  public static GameMoreViewModel newInstance(AccountRepository accountRepository) {
    return new GameMoreViewModel(accountRepository);
  }
}
