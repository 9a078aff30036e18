/*
 * Builds LoginViewModel instances from eleven providers. Six supply constructor arguments and five
 * supply values set afterwards through BaseViewModel_MembersInjector. The constructor and create
 * only store the providers, and no provider is called until get(). Each get() pulls fresh values
 * from every provider and returns a new view model, so this class caches nothing.
 */
package com.ld.acc.auth.ui;

import android.content.Context;

import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.navigation.NavigationManager;

public final class LoginViewModel_Factory implements D1.d {
  /**
   * Its get() result is cast to Context inside get(), so a provider of the wrong type fails only
   * then.
   */
  private final D1.d contextProvider;

  private final D1.d sendVerificationCodeUseCaseProvider;

  private final D1.d loginUseCaseProvider;

  private final D1.d phoneAccountHistoryStorageProvider;

  private final D1.d navigationManagerProvider;

  private final D1.d appNavigatorProvider;

  /**
   * This is separate from appNavigatorProvider: that one feeds the constructor, while this one
   * feeds injectNavigator afterwards. Both results are cast to AppNavigator, so the view model can
   * receive two different navigator objects.
   */
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  /**
   * get() is never called on this provider here. The provider itself goes to D1.b.a, and the
   * result is handed to injectGameOrderManager.
   */
  private final D1.d gameOrderManagerProvider;

  /**
   * Handled the same way as gameOrderManagerProvider, through D1.b.a, and then passed to
   * injectAccSdkManager.
   */
  private final D1.d accSdkManagerProvider;

  /**
   * The six constructor providers come first, then the five injection providers, matching create
   * and the field order.
   */
  public LoginViewModel_Factory(D1.d contextProvider,
      D1.d sendVerificationCodeUseCaseProvider,
      D1.d loginUseCaseProvider,
      D1.d phoneAccountHistoryStorageProvider,
      D1.d navigationManagerProvider,
      D1.d appNavigatorProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.sendVerificationCodeUseCaseProvider = sendVerificationCodeUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.phoneAccountHistoryStorageProvider = phoneAccountHistoryStorageProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Does the same as the constructor, with the arguments in the same order.
   */
  public static LoginViewModel_Factory create(D1.d contextProvider,
      D1.d sendVerificationCodeUseCaseProvider,
      D1.d loginUseCaseProvider,
      D1.d phoneAccountHistoryStorageProvider,
      D1.d navigationManagerProvider,
      D1.d appNavigatorProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new LoginViewModel_Factory(contextProvider, sendVerificationCodeUseCaseProvider, loginUseCaseProvider, phoneAccountHistoryStorageProvider, navigationManagerProvider, appNavigatorProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Constructs from values that are already resolved. It does not run the five member injections
   * that get() applies afterwards.
   */
  public static LoginViewModel newInstance(Context context,
      SendVerificationCodeUseCase sendVerificationCodeUseCase, LoginUseCase loginUseCase,
      PhoneAccountHistoryStorage phoneAccountHistoryStorage,
      NavigationManager navigationManager,
      AppNavigator appNavigator) {
    return new LoginViewModel(context, sendVerificationCodeUseCase, loginUseCase, phoneAccountHistoryStorage, navigationManager, appNavigator);
  }

  @Override
  public LoginViewModel get() {
    // Construction comes first because the injections below need the instance. The six provider
    // calls run left to right as the arguments are evaluated.
    LoginViewModel instance = newInstance((Context) contextProvider.get(), (SendVerificationCodeUseCase) sendVerificationCodeUseCaseProvider.get(), (LoginUseCase) loginUseCaseProvider.get(), (PhoneAccountHistoryStorage) phoneAccountHistoryStorageProvider.get(), (NavigationManager) navigationManagerProvider.get(), (AppNavigator) appNavigatorProvider.get());
    // Injection follows a fixed order: navigator, user state, network state manager, then the two
    // values produced by D1.b.a.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the lines above, the provider itself goes to D1.b.a, not its get() result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    // Every call returns a distinct instance. For example, two get() calls invoke
    // contextProvider.get() twice and produce two view models.
    return instance;
  }
}
