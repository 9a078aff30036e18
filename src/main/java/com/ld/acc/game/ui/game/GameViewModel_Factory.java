/*
 * Builds a GameViewModel from nine stored references in two phases. The first four are the account
 * repository, acceleration use case, settings preferences use case and SavedStateHandle. They are
 * read with get(), cast, and passed to the constructor through newInstance. The other five fill
 * members inherited from the base view model through BaseViewModel_MembersInjector. The navigator,
 * user state and network state manager are read and cast; the game order manager and acc SDK
 * manager fields go through D1.b.a. This injection step repeats
 * GameViewModel_MembersInjector.injectMembers call for call.
 */
package com.ld.acc.game.ui.game;

import androidx.lifecycle.SavedStateHandle;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameViewModel_Factory implements D1.d {
  private final D1.d repositoryProvider;

  private final D1.d startAccelerationUseCaseProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d savedStateHandleProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * All nine parameters share one declared type, so swapping two at a call site still compiles;
   * the mismatch only shows when get() casts the values it reads.
   */
  public GameViewModel_Factory(D1.d repositoryProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d savedStateHandleProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public GameViewModel get() {
    // The four constructor dependencies are read left to right: repository, acceleration,
    // settings, then saved state. Each get() call builds a new GameViewModel, which the injector
    // calls below need to exist.
    GameViewModel instance = newInstance((AccountRepository) repositoryProvider.get(), (StartAccelerationUseCase) startAccelerationUseCaseProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static GameViewModel_Factory create(
      D1.d repositoryProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d savedStateHandleProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new GameViewModel_Factory(repositoryProvider, startAccelerationUseCaseProvider, settingsPreferencesUseCaseProvider, savedStateHandleProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the view model from its four constructor dependencies only; the navigator and the other
   * inherited members stay unset until the injector calls run.
   */
  public static GameViewModel newInstance(AccountRepository accountRepository,
      StartAccelerationUseCase startAccelerationUseCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase, SavedStateHandle savedStateHandle) {
    return new GameViewModel(accountRepository, startAccelerationUseCase, settingsPreferencesUseCase, savedStateHandle);
  }
}
