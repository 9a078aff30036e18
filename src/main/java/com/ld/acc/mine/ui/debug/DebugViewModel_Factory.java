/*
 * Assembles a DebugViewModel from nine D1.d fields. get calls get on four of them and passes the
 * results to newInstance, the plain constructor call. It then sets five inherited members through
 * BaseViewModel_MembersInjector using the other five fields, so the caller receives an instance
 * with both constructor and member dependencies supplied. create only stores the fields, and
 * nothing is fetched until get runs. Each call to get calls get on the fields again and builds a
 * new instance.
 */
package com.ld.acc.mine.ui.debug;

import com.ld.acc.base.domain.usecase.ErrorHandlingUseCase;
import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class DebugViewModel_Factory implements D1.d {
  private final D1.d appNavigatorProvider;

  private final D1.d loginUserCaseProvider;

  private final D1.d errorHandlingUseCaseProvider;

  private final D1.d acceleratorSdkManagerProvider;

  /**
   * Separate from appNavigatorProvider. That field feeds the constructor, while this one feeds
   * injectNavigator after construction, so the two AppNavigator values are fetched independently.
   */
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  /**
   * Neither this field nor accSdkManagerProvider has get called on it in get. Each is handed to
   * D1.b.a, and the result goes to the matching injector method.
   */
  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public DebugViewModel_Factory(D1.d appNavigatorProvider,
      D1.d loginUserCaseProvider,
      D1.d errorHandlingUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.loginUserCaseProvider = loginUserCaseProvider;
    this.errorHandlingUseCaseProvider = errorHandlingUseCaseProvider;
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public DebugViewModel get() {
    // Java evaluates the arguments left to right, so the fetches run in parameter order. Each cast
    // throws ClassCastException if a field yields another type.
    DebugViewModel instance = newInstance((AppNavigator) appNavigatorProvider.get(), (LoginUseCase) loginUserCaseProvider.get(), (ErrorHandlingUseCase) errorHandlingUseCaseProvider.get(), (AcceleratorSdkManager) acceleratorSdkManagerProvider.get());
    // Must run after newInstance, because the injector writes into the instance that newInstance
    // returned.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three lines above, these pass the D1.d field itself through D1.b.a instead of
    // calling get on it and casting the result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Only wraps the nine fields in a new factory. The argument order must match the constructor:
   * the first four feed constructor parameters and the last five feed member injection.
   */
  public static DebugViewModel_Factory create(
      D1.d appNavigatorProvider,
      D1.d loginUserCaseProvider,
      D1.d errorHandlingUseCaseProvider,
      D1.d acceleratorSdkManagerProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new DebugViewModel_Factory(appNavigatorProvider, loginUserCaseProvider, errorHandlingUseCaseProvider, acceleratorSdkManagerProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Builds the view model without setting any base members; get follows it with the five injector
   * calls.
   */
  public static DebugViewModel newInstance(AppNavigator appNavigator, LoginUseCase loginUseCase,
      ErrorHandlingUseCase errorHandlingUseCase, AcceleratorSdkManager acceleratorSdkManager) {
    return new DebugViewModel(appNavigator, loginUseCase, errorHandlingUseCase, acceleratorSdkManager);
  }
}
