/*
 * Builds BindPhoneViewModel instances for dependency injection. get() reads five dependencies from
 * the stored d objects and passes them to the constructor through newInstance. It then sets five
 * more on the finished instance through BaseViewModel_MembersInjector, so constructor arguments
 * always come first and member injection follows. create bundles ten d objects into a factory,
 * while newInstance is the bare constructor path with no member injection.
 */
package com.ld.acc.mine.ui.bindphone;

import D1.d;

import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.AppMessenger;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

/**
 * Each get() call builds a new BindPhoneViewModel and reads every stored d again, so two calls
 * never return the same view model instance.
 */
public final class BindPhoneViewModel_Factory implements d {
  private final d sendVerificationCodeUseCaseProvider;

  private final d fetchUserInfoUseCaseProvider;

  private final d loginUserCaseProvider;

  private final d appMessengerProvider;

  private final d accountRepositoryProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  /**
   * All ten parameters share the type d, so swapping two still compiles but hands the wrong object
   * to a cast in get(); keep this order in step with create.
   */
  public BindPhoneViewModel_Factory(
      d sendVerificationCodeUseCaseProvider,
      d fetchUserInfoUseCaseProvider,
      d loginUserCaseProvider,
      d appMessengerProvider,
      d accountRepositoryProvider,
      d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.sendVerificationCodeUseCaseProvider = sendVerificationCodeUseCaseProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.loginUserCaseProvider = loginUserCaseProvider;
    this.appMessengerProvider = appMessengerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public BindPhoneViewModel get() {
    // Each value from get() is cast to the constructor's parameter type, so a d that supplies the
    // wrong type throws ClassCastException here, before any member injection.
    BindPhoneViewModel instance = newInstance((SendVerificationCodeUseCase) sendVerificationCodeUseCaseProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), (LoginUseCase) loginUserCaseProvider.get(), (AppMessenger) appMessengerProvider.get(), (AccountRepository) accountRepositoryProvider.get());
    // Member injection happens only after the constructor returns, so the constructor body cannot
    // use the navigator, user state, network manager or the two managers set below.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three lines above, the last two injections hand the d itself to D1.b.a instead of
    // calling get() and casting.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static BindPhoneViewModel_Factory create(
      d sendVerificationCodeUseCaseProvider,
      d fetchUserInfoUseCaseProvider,
      d loginUserCaseProvider,
      d appMessengerProvider,
      d accountRepositoryProvider,
      d navigatorProvider,
      d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new BindPhoneViewModel_Factory(sendVerificationCodeUseCaseProvider, fetchUserInfoUseCaseProvider, loginUserCaseProvider, appMessengerProvider, accountRepositoryProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Uses only the five constructor dependencies, so a caller that uses this directly must run
   * member injection itself, for example through BindPhoneViewModel_MembersInjector.
   */
  public static BindPhoneViewModel newInstance(SendVerificationCodeUseCase sendVerificationCodeUseCase,
      FetchUserInfoUseCase fetchUserInfoUseCase, LoginUseCase loginUserCase,
      AppMessenger appMessenger, AccountRepository accountRepository) {
    return new BindPhoneViewModel(sendVerificationCodeUseCase, fetchUserInfoUseCase, loginUserCase, appMessenger, accountRepository);
  }
}
