/*
 * Dagger provider that builds a fully injected BoostViewModel. get() pulls four constructor
 * dependencies from their providers and constructs the view model through newInstance. It then
 * injects the navigator, user state reader and network state manager into the instance. Last, it
 * hands over lazy wrappers for the game order manager and the accelerator SDK manager, so those
 * two resolve only on first use. create() is the static entry point that wires all nine providers,
 * and newInstance() constructs without any member injection.
 */
package com.ld.acc.space.ui.boost;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import com.ld.acc.base.domain.usecase.StartAccelerationUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class BoostViewModel_Factory implements Provider<BoostViewModel> {
  private final Provider<AcceleratorSdkManager> acceleratorSdkManagerProvider;

  private final Provider<StartAccelerationUseCase> startAccelerationUseCaseProvider;

  private final Provider<SettingsPreferencesUseCase> settingsPreferencesUseCaseProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<UserStateReader> userStateProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  /**
   * Raw Provider that get() only wraps with DoubleCheck.lazy, so its value is fetched on first use
   * of the Lazy, not when the view model is built.
   */
  private final Provider gameOrderManagerProvider;

  private final Provider accSdkManagerProvider;

  public BoostViewModel_Factory(Provider<AcceleratorSdkManager> acceleratorSdkManagerProvider,
      Provider<StartAccelerationUseCase> startAccelerationUseCaseProvider,
      Provider<SettingsPreferencesUseCase> settingsPreferencesUseCaseProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<UserStateReader> userStateProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider gameOrderManagerProvider,
      Provider accSdkManagerProvider) {
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.startAccelerationUseCaseProvider = startAccelerationUseCaseProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public BoostViewModel get() {
    // Arguments follow the BoostViewModel constructor order. Each provider's get() may return a
    // new or a shared object depending on that binding's scope.
    BoostViewModel instance = newInstance(acceleratorSdkManagerProvider.get(), startAccelerationUseCaseProvider.get(), settingsPreferencesUseCaseProvider.get(), accountRepositoryProvider.get());
    // Member injection must come after construction because it writes into the built instance, so
    // none of these members can be used inside the BoostViewModel constructor.
    BaseViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    // DoubleCheck.lazy memoizes the first value it obtains, so repeated get() calls on this Lazy
    // return the same object.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, DoubleCheck.lazy(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, DoubleCheck.lazy(accSdkManagerProvider));
    return instance;
  }

  public static BoostViewModel_Factory create(
      Provider<AcceleratorSdkManager> acceleratorSdkManagerProvider,
      Provider<StartAccelerationUseCase> startAccelerationUseCaseProvider,
      Provider<SettingsPreferencesUseCase> settingsPreferencesUseCaseProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<UserStateReader> userStateProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider gameOrderManagerProvider,
      Provider accSdkManagerProvider) {
    return new BoostViewModel_Factory(acceleratorSdkManagerProvider, startAccelerationUseCaseProvider, settingsPreferencesUseCaseProvider, accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Supplies only the constructor dependencies; this method injects none of the inherited members,
   * such as the navigator or user state.
   */
  public static BoostViewModel newInstance(AcceleratorSdkManager acceleratorSdkManager,
      StartAccelerationUseCase startAccelerationUseCase,
      SettingsPreferencesUseCase settingsPreferencesUseCase,
      AccountRepository accountRepository) {
    return new BoostViewModel(acceleratorSdkManager, startAccelerationUseCase, settingsPreferencesUseCase, accountRepository);
  }
}
