/*
 * Builds a BindPhoneViewModel in two stages. First, get() reads the context and the two use cases
 * from their stored sources and passes them to the constructor through newInstance. Then it sets
 * five more members on that new instance through BaseViewModel_MembersInjector. Each get() call
 * reads every source again and returns a new view model. create() and newInstance() are static
 * shortcuts that only call the matching constructor.
 */
package com.ld.acc.base.ui.dialog;

import android.content.Context;

import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase;
import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class BindPhoneViewModel_Factory implements D1.d {
  private final D1.d contextProvider;

  private final D1.d sendVerificationCodeUseCaseProvider;

  private final D1.d fetchUserInfoUseCaseProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Only stores the eight sources. Nothing is read from them until get() is called.
   */
  public BindPhoneViewModel_Factory(D1.d contextProvider,
      D1.d sendVerificationCodeUseCaseProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.sendVerificationCodeUseCaseProvider = sendVerificationCodeUseCaseProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public BindPhoneViewModel get() {
    // The view model is constructed before any member is injected, so the navigator, user state
    // and the other injected members are not yet set while its constructor runs.
    BindPhoneViewModel instance = newInstance((Context) contextProvider.get(), (SendVerificationCodeUseCase) sendVerificationCodeUseCaseProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get());
    // These five inject calls repeat BindPhoneViewModel_MembersInjector.injectMembers in the same
    // order. A change to the injected members in one place should be made in the other, so a view
    // model built either way ends up with the same members.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three members above, the game order and SDK manager sources are passed through
    // D1.b.a rather than read with get().
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static BindPhoneViewModel_Factory create(
      D1.d contextProvider,
      D1.d sendVerificationCodeUseCaseProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new BindPhoneViewModel_Factory(contextProvider, sendVerificationCodeUseCaseProvider, fetchUserInfoUseCaseProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public static BindPhoneViewModel newInstance(Context context,
      SendVerificationCodeUseCase sendVerificationCodeUseCase,
      FetchUserInfoUseCase fetchUserInfoUseCase) {
    return new BindPhoneViewModel(context, sendVerificationCodeUseCase, fetchUserInfoUseCase);
  }
}
