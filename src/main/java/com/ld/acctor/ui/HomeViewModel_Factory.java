/*
 * Builds HomeViewModel instances for dependency injection. The factory holds eleven dependency
 * sources. Each get() call constructs a fresh view model from six of them, then assigns the five
 * members it inherits through BaseViewModel_MembersInjector from the other five. create is a
 * static equivalent of the constructor, and newInstance performs only the construction step.
 * Construction always precedes injection, so the HomeViewModel constructor runs before navigator,
 * user state, network state, game order and SDK manager are assigned.
 */
package com.ld.acctor.ui;

import D1.b;
import D1.d;

import android.content.Context;

import com.ld.acc.base.domain.usecase.GetInstalledGamesUseCase;
import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.base.ui.dialog.chain.DialogChainManager;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements d {
  private final d contextProvider;

  private final d appMessengerProvider;

  /**
   * Unlike the other constructor sources, this one is handed to the view model whole instead of
   * being resolved in get().
   */
  private final d dialogChainManagerProvider;

  private final d loginUseCaseProvider;

  private final d gameInstalledGamesUseCaseProvider;

  private final d settingsPreferencesUseCaseProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  /**
   * This source and accSdkManagerProvider go through b.a rather than get() when injected.
   */
  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public HomeViewModel_Factory(d contextProvider,
      d appMessengerProvider,
      d dialogChainManagerProvider,
      d loginUseCaseProvider,
      d gameInstalledGamesUseCaseProvider,
      d settingsPreferencesUseCaseProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.dialogChainManagerProvider = dialogChainManagerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.gameInstalledGamesUseCaseProvider = gameInstalledGamesUseCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call resolves the constructor sources again and builds a new HomeViewModel.
    // dialogChainManagerProvider is passed itself as the Provider<DialogChainManager> argument, so
    // no DialogChainManager is fetched at this point.
    HomeViewModel instance = newInstance((Context) contextProvider.get(), (AppMessenger) appMessengerProvider.get(), dialogChainManagerProvider, (LoginUseCase) loginUseCaseProvider.get(), (GetInstalledGamesUseCase) gameInstalledGamesUseCaseProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
    // Injection happens only after the constructor has returned, so code in the HomeViewModel
    // constructor sees none of these five members set by this factory.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the calls above, these two sources pass through b.a instead of get(), and the
    // injector receives that result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Arguments must follow the constructor's order. Because every parameter has the same declared
   * type d, swapping two would still compile but fail or mismatch at the casts in get().
   */
  public static HomeViewModel_Factory create(d contextProvider,
      d appMessengerProvider,
      d dialogChainManagerProvider,
      d loginUseCaseProvider,
      d gameInstalledGamesUseCaseProvider,
      d settingsPreferencesUseCaseProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new HomeViewModel_Factory(contextProvider, appMessengerProvider, dialogChainManagerProvider, loginUseCaseProvider, gameInstalledGamesUseCaseProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Runs the constructor only. A view model created through this method directly has not had
   * navigator, user state, network state, game order or SDK manager set by this factory.
   */
  public static HomeViewModel newInstance(Context context, AppMessenger appMessenger,
      Provider<DialogChainManager> dialogChainManager, LoginUseCase loginUseCase,
      GetInstalledGamesUseCase gameInstalledGamesUseCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new HomeViewModel(context, appMessenger, dialogChainManager, loginUseCase, gameInstalledGamesUseCase, settingsPreferencesUseCase);
  }
}
