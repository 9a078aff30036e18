/*
 * Builds VASpaceViewModel objects from thirteen sources held in D1.d fields. get() reads eight of
 * them for the constructor through newInstance, then reads the other five through
 * BaseViewModel_MembersInjector to set base-class members on the new instance. create and the
 * constructor only store the sources, so nothing is read until get() runs, and each get() call
 * returns a new view model.
 */
package com.ld.acc.space.ui.space;

import D1.b;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase;
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.ActivityProvider;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class VASpaceViewModel_Factory implements D1.d {
  /**
   * Source of the AppNavigator passed to the constructor. navigatorProvider supplies a separate
   * AppNavigator for injectNavigator, and both are read on every get().
   */
  private final D1.d appNavigatorProvider;

  private final D1.d activityProvider;

  private final D1.d accountRepositoryProvider;

  private final D1.d scanAndCacheGamesUseCaseProvider;

  private final D1.d getCachedVirtualGamesUseCaseProvider;

  private final D1.d startAccelerationUseCaseProvider;

  private final D1.d appMessengerProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  /**
   * gameOrderManagerProvider and accSdkManagerProvider are handed to b.a, while get() is called
   * directly on the other eleven sources.
   */
  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Every parameter has the type D1.d, so type checking cannot catch two swapped arguments. create
   * passes them through in this same order.
   */
  public VASpaceViewModel_Factory(D1.d appNavigatorProvider,
      D1.d activityProvider,
      D1.d accountRepositoryProvider,
      D1.d scanAndCacheGamesUseCaseProvider,
      D1.d getCachedVirtualGamesUseCaseProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // The fields are final and assigned once, so a factory's sources never change after
    // construction.
    this.appNavigatorProvider = appNavigatorProvider;
    this.activityProvider = activityProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.scanAndCacheGamesUseCaseProvider = scanAndCacheGamesUseCaseProvider;
    this.getCachedVirtualGamesUseCaseProvider = getCachedVirtualGamesUseCaseProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public VASpaceViewModel get() {
    // Each value read from a source is cast to the type the constructor expects. A source that
    // yields another type throws ClassCastException here, before any view model is created.
    VASpaceViewModel instance = newInstance((AppNavigator) appNavigatorProvider.get(), (ActivityProvider) activityProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (ScanAndCacheLocalGamesUseCase) scanAndCacheGamesUseCaseProvider.get(), (GetCachedVirtualGamesUseCase) getCachedVirtualGamesUseCaseProvider.get(), (StartAccelerationUseCase) startAccelerationUseCaseProvider.get(), (AppMessenger) appMessengerProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
    // These five injections run after the constructor has returned, so whatever they set is not
    // yet in place while the constructor runs.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Static entry point that only wraps the thirteen sources in a new factory; no source is read
   * here.
   */
  public static VASpaceViewModel_Factory create(D1.d appNavigatorProvider,
      D1.d activityProvider,
      D1.d accountRepositoryProvider,
      D1.d scanAndCacheGamesUseCaseProvider,
      D1.d getCachedVirtualGamesUseCaseProvider,
      D1.d startAccelerationUseCaseProvider,
      D1.d appMessengerProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new VASpaceViewModel_Factory(appNavigatorProvider, activityProvider, accountRepositoryProvider, scanAndCacheGamesUseCaseProvider, getCachedVirtualGamesUseCaseProvider, startAccelerationUseCaseProvider, appMessengerProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Calls only the constructor, so a view model made here lacks the five base members that get()
   * injects. get() or VASpaceViewModel_MembersInjector performs that step.
   */
  public static VASpaceViewModel newInstance(AppNavigator appNavigator,
      ActivityProvider activityProvider, AccountRepository accountRepository,
      ScanAndCacheLocalGamesUseCase scanAndCacheGamesUseCase,
      GetCachedVirtualGamesUseCase getCachedVirtualGamesUseCase,
      StartAccelerationUseCase startAccelerationUseCase, AppMessenger appMessenger,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new VASpaceViewModel(appNavigator, activityProvider, accountRepository, scanAndCacheGamesUseCase, getCachedVirtualGamesUseCase, startAccelerationUseCase, appMessenger, settingsPreferencesUseCase);
  }
}
