/*
 * Builds MineViewModel instances for Hilt in two stages. First, get fetches four dependencies with
 * get() from their D1.d fields and passes them to the MineViewModel constructor through
 * newInstance. It then sets the five base-class dependencies through
 * BaseViewModel_MembersInjector: navigator, user state and network state come from get(), while
 * the game-order and SDK manager D1.d objects are passed to D1.b.a. Each call to get makes a new
 * view model and calls get() on the D1.d fields again.
 */
package com.ld.acc.mine.ui.mine;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class MineViewModel_Factory implements D1.d {
  /**
   * The first four fields feed the constructor, and the remaining five feed the base-class inject
   * calls.
   */
  private final D1.d fetchUserInfoUseCaseProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d appMessengerProvider;

  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Arguments are stored as given, with no checks, so a null one shows up only when get uses it.
   */
  public MineViewModel_Factory(D1.d fetchUserInfoUseCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public MineViewModel get() {
    // The four D1.d objects are read in field order and each result is cast to its parameter type.
    // A wrong type throws ClassCastException here, before the view model exists.
    MineViewModel instance = newInstance((FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get(), (AppMessenger) appMessengerProvider.get(), (AccountRepository) accountRepositoryProvider.get());
    // Injection runs only after construction, so these base fields are not yet set while the
    // MineViewModel constructor runs.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two calls pass the D1.d itself to D1.b.a instead of calling get(), unlike every other
    // dependency in this method.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Parameter order must match the constructor's: the four constructor dependencies come first,
   * then the five base-class ones.
   */
  public static MineViewModel_Factory create(
      D1.d fetchUserInfoUseCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new MineViewModel_Factory(fetchUserInfoUseCaseProvider, settingsPreferencesUseCaseProvider, appMessengerProvider, accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Creates the view model with only its constructor dependencies; calling this directly performs
   * no base-class injection.
   */
  public static MineViewModel newInstance(FetchUserInfoUseCase fetchUserInfoUseCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase, AppMessenger appMessenger,
      AccountRepository accountRepository) {
    return new MineViewModel(fetchUserInfoUseCase, settingsPreferencesUseCase, appMessenger, accountRepository);
  }
}
