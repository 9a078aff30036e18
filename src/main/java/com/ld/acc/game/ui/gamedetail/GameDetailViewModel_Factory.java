/*
 * Builds a GameDetailViewModel from nine dependency sources. get() first constructs the view model
 * through newInstance with the four constructor dependencies. It then assigns five base-class
 * members through BaseViewModel_MembersInjector, so the object exists before its navigator, user
 * state, network state manager and two managers are set. The constructor and create() only store
 * the sources; nothing is read until get() runs, and each get() call builds a new instance and
 * reads the sources again.
 */
package com.ld.acc.game.ui.gamedetail;

import D1.b;
import D1.d;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.data.repository.ConfigRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class GameDetailViewModel_Factory implements d {
  private final d repositoryProvider;

  private final d configRepositoryProvider;

  private final d startAccelerationUseCaseProvider;

  private final d settingsPreferencesUseCaseProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public GameDetailViewModel_Factory(d repositoryProvider,
      d configRepositoryProvider,
      d startAccelerationUseCaseProvider,
      d settingsPreferencesUseCaseProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public GameDetailViewModel get() {
    // The four sources are read in constructor order, and each result is cast to its parameter
    // type, so a source that yields the wrong type fails here with ClassCastException.
    GameDetailViewModel instance = newInstance((AccountRepository) repositoryProvider.get(), (ConfigRepository) configRepositoryProvider.get(), (StartAccelerationUseCase) startAccelerationUseCaseProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
    // These five assignments happen only after the constructor has returned. If one source throws,
    // the members after it are left unset and no instance is returned.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three members above, the order and SDK managers are not fetched with get(); the
    // source itself goes through b.a, and that result is injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * The sources are positional and all share the type d, so swapping two arguments still compiles
   * but casts the wrong object in get().
   */
  public static GameDetailViewModel_Factory create(d repositoryProvider,
      d configRepositoryProvider,
      d startAccelerationUseCaseProvider,
      d settingsPreferencesUseCaseProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new GameDetailViewModel_Factory(repositoryProvider, configRepositoryProvider, startAccelerationUseCaseProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the view model without member injection, so a caller that uses this directly must set
   * the five base members itself, as GameDetailViewModel_MembersInjector does.
   */
  public static GameDetailViewModel newInstance(AccountRepository repository,
      ConfigRepository configRepository, StartAccelerationUseCase startAccelerationUseCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new GameDetailViewModel(repository, configRepository, startAccelerationUseCase, settingsPreferencesUseCase);
  }
}
