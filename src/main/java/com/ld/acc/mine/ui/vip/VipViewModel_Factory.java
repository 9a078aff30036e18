/*
 * Builds VipViewModel instances for Hilt. newInstance constructs one from an AccountRepository,
 * then get() fills the inherited base fields through BaseViewModel_MembersInjector from five more
 * providers. Every get() call reads the providers again and returns a new view model. create()
 * only wraps the six providers in a new factory.
 */
package com.ld.acc.mine.ui.vip;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class VipViewModel_Factory implements D1.d {
  private final D1.d accountRepositoryProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public VipViewModel_Factory(D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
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
  public VipViewModel get() {
    // Construction precedes injection because the injector calls need the instance. A provider
    // yielding something other than an AccountRepository fails the cast here, before any field is
    // injected.
    VipViewModel instance = newInstance((AccountRepository) accountRepositoryProvider.get());
    // The order matches SettingViewModel_Factory: navigator, user state, network state manager,
    // then the two D1.b.a results.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance,
        (NetworkStateManager) networkStateManagerProvider.get());
    // The last two fields get D1.b.a applied to the provider itself rather than a get() result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static VipViewModel_Factory create(
      D1.d accountRepositoryProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new VipViewModel_Factory(accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Performs only the constructor step, so the caller must inject the base fields itself, as get()
   * does.
   */
  public static VipViewModel newInstance(AccountRepository accountRepository) {
    return new VipViewModel(accountRepository);
  }
}
