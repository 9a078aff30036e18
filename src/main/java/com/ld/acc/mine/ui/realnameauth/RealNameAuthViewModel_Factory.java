/*
 * Builds a RealNameAuthViewModel for dependency injection. The constructor stores eight providers.
 * Each get call reads them again, constructs the view model from the first three, and then sets
 * the five base view model members through BaseViewModel_MembersInjector. The static newInstance
 * only constructs, so code that calls it directly gets an instance with none of those base members
 * set.
 */
package com.ld.acc.mine.ui.realnameauth;

import D1.d;

import android.app.Application;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class RealNameAuthViewModel_Factory implements d {
  /**
   * Providers are stored rather than their values, so every get call asks them anew. The
   * application, use case and messenger providers feed the constructor, and the other five feed
   * member injection.
   */
  private final d applicationProvider;

  private final d fetchUserInfoUseCaseProvider;

  private final d appMessengerProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public RealNameAuthViewModel_Factory(d applicationProvider,
      d fetchUserInfoUseCaseProvider, d appMessengerProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider, d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  /**
   * Takes the same eight providers in the same order as the constructor. A swapped argument still
   * compiles, because every parameter has the same type, and it only fails later at a cast in get.
   */
  public static RealNameAuthViewModel_Factory create(d
      applicationProvider, d fetchUserInfoUseCaseProvider,
      d appMessengerProvider, d navigatorProvider,
      d userStateProvider, d networkStateManagerProvider,
      d gameOrderManagerProvider, d accSdkManagerProvider) {
    return new RealNameAuthViewModel_Factory(applicationProvider, fetchUserInfoUseCaseProvider, appMessengerProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public static RealNameAuthViewModel newInstance(Application application,
      FetchUserInfoUseCase fetchUserInfoUseCase, AppMessenger appMessenger) {
    return new RealNameAuthViewModel(application, fetchUserInfoUseCase, appMessenger);
  }

  @Override
  public RealNameAuthViewModel get() {
    // Construction has to come first, because each inject call below writes into the finished
    // instance. Each cast throws ClassCastException if a provider yields an object of another
    // type.
    RealNameAuthViewModel instance = newInstance((Application) applicationProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), (AppMessenger) appMessengerProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three calls above, the last two do not call get on their providers; each passes
    // the provider itself through D1.b.a.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }
}
