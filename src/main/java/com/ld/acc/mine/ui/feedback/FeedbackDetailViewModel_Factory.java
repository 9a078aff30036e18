/*
 * Builds FeedbackDetailViewModel instances for injection in two stages. First, an AppMessenger and
 * an AccountRepository taken from the first two held objects go to the constructor. Then
 * navigator, user state, network state and two further dependencies are set through
 * BaseViewModel_MembersInjector. Each get call builds a new view model and queries every held
 * object again.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class FeedbackDetailViewModel_Factory implements D1.d {
  private final D1.d appMessengerProvider;

  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Order matters: the first two parameters feed the constructor and the other five feed
   * base-class injection, so swapping them surfaces as a ClassCastException in get.
   */
  public FeedbackDetailViewModel_Factory(D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.appMessengerProvider = appMessengerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public FeedbackDetailViewModel get() {
    // The constructor runs before any member injection, so the base fields are still unset while
    // it executes.
    FeedbackDetailViewModel instance = newInstance((AppMessenger) appMessengerProvider.get(), (AccountRepository) accountRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three fields above, these two go through D1.b.a rather than a cast of get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static FeedbackDetailViewModel_Factory create(
      D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new FeedbackDetailViewModel_Factory(appMessengerProvider, accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Does no injection itself, so a caller that skips get must set the base members separately, as
   * the members injector does.
   */
  public static FeedbackDetailViewModel newInstance(AppMessenger appMessenger,
      AccountRepository accountRepository) {
    return new FeedbackDetailViewModel(appMessenger, accountRepository);
  }
}
