/*
 * Builds SettingViewModel instances for Hilt in two stages. First comes constructor injection with
 * the login and settings-preferences use cases, then member injection of the inherited base fields
 * through BaseViewModel_MembersInjector. Seven providers are held, and get() reads them on each
 * call, so every call yields a new view model. create() and newInstance() are static entry points,
 * and newInstance() performs only the constructor stage.
 */
package com.ld.acc.mine.ui.setting;

import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SettingViewModel_Factory implements D1.d {
  private final D1.d loginUserCaseProvider;

  private final D1.d settingsPreferencesUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  /**
   * The last two providers are never read with get() in this class; they are passed whole to
   * D1.b.a when injecting.
   */
  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public SettingViewModel_Factory(
      D1.d loginUserCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.loginUserCaseProvider = loginUserCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public SettingViewModel get() {
    // Construction must come first because each injector call needs an existing instance. The
    // casts assume the first two providers yield LoginUseCase and SettingsPreferencesUseCase, and
    // otherwise throw ClassCastException before anything is injected.
    SettingViewModel instance = newInstance((LoginUseCase) loginUserCaseProvider.get(),
        (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
    // Injection runs in a fixed order: navigator, user state, network state manager, then the two
    // D1.b.a results. An exception from any provider leaves the later fields unset on an instance
    // that is then discarded.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three fields above, gameOrderManager and accSdkManager receive D1.b.a applied to
    // the provider itself rather than a get() result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static SettingViewModel_Factory create(
      D1.d loginUserCaseProvider,
      D1.d settingsPreferencesUseCaseProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new SettingViewModel_Factory(loginUserCaseProvider, settingsPreferencesUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Runs only the constructor, so an instance made here lacks the navigator, user state, network
   * and other base fields until they are injected separately, as get() does.
   */
  public static SettingViewModel newInstance(LoginUseCase loginUserCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new SettingViewModel(loginUserCase, settingsPreferencesUseCase);
  }
}
