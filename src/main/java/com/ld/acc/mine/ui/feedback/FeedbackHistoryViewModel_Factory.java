/*
 * Builds FeedbackHistoryViewModel instances in two stages. First, an AppMessenger, an
 * AccountRepository and a SettingsPreferencesUseCase from the first three held objects go to the
 * constructor. Then the five base dependencies are set through BaseViewModel_MembersInjector. Each
 * get call creates a new view model, so one call asks six held objects for a value and passes the
 * other two to D1.b.a.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class FeedbackHistoryViewModel_Factory implements D1.d {
  private final D1.d appMessengerProvider;

  private final D1.d accountRepositoryProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * The first three parameters feed the constructor and the remaining five feed base-class
   * injection, so the order must match get's use or a ClassCastException follows.
   */
  public FeedbackHistoryViewModel_Factory(D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.appMessengerProvider = appMessengerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public FeedbackHistoryViewModel get() {
    // All three constructor arguments are resolved and cast before the object exists, and a
    // failing cast aborts the call with no view model created.
    FeedbackHistoryViewModel instance = newInstance((AppMessenger) appMessengerProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
    // Member injection runs only after construction, so the constructor cannot rely on navigator,
    // user state or network state being set.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two are not cast from get(); D1.b.a receives the held objects and its result is
    // injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static entry point equal to the constructor with the same eight-parameter order; it adds no
   * checks.
   */
  public static FeedbackHistoryViewModel_Factory create(
      D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new FeedbackHistoryViewModel_Factory(appMessengerProvider, accountRepositoryProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Does no injection, so a caller using it directly gets a view model whose base fields are
   * unset.
   */
  public static FeedbackHistoryViewModel newInstance(AppMessenger appMessenger,
      AccountRepository accountRepository, SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new FeedbackHistoryViewModel(appMessenger, accountRepository, settingsPreferencesUseCase);
  }
}
