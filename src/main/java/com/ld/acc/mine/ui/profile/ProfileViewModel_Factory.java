/*
 * Builds ProfileViewModel instances in two phases. First it fetches the three constructor
 * arguments: activity provider, user-info use case and Context. Then it sets five base members
 * through BaseViewModel_MembersInjector. The constructor and create only store the eight sources,
 * and each one is read at every get call rather than when the factory is made.
 */
package com.ld.acc.mine.ui.profile;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase;
import com.ld.acc.core.navigation.ActivityProvider;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class ProfileViewModel_Factory implements D1.d {
  private final D1.d activityProvider;

  private final D1.d fetchUserInfoUseCaseProvider;

  private final D1.d contextProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public ProfileViewModel_Factory(D1.d activityProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d contextProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.activityProvider = activityProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The constructor dependencies are fetched and cast first, so a source of the wrong type
    // throws ClassCastException before any member is set.
    ProfileViewModel instance = newInstance((ActivityProvider) activityProvider.get(), (FetchUserInfoUseCase) fetchUserInfoUseCaseProvider.get(), (Context) contextProvider.get());
    // Member setting follows construction in a fixed order: navigator, user state, network state
    // manager, game-order manager, then SDK manager.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Unlike the three lines above, these two sources are not read with get. They are handed to
    // D1.b.a as they are.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Equivalent to the constructor, and it keeps the same argument order, which get relies on for
   * casting.
   */
  public static ProfileViewModel_Factory create(D1.d activityProvider,
      D1.d fetchUserInfoUseCaseProvider,
      D1.d contextProvider, D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new ProfileViewModel_Factory(activityProvider, fetchUserInfoUseCaseProvider, contextProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Only constructs the instance. A ProfileViewModel made here has none of the five base members
   * set until something like ProfileViewModel_MembersInjector fills them in.
   */
  public static ProfileViewModel newInstance(ActivityProvider activityProvider,
      FetchUserInfoUseCase fetchUserInfoUseCase, Context appContext) {
    return new ProfileViewModel(activityProvider, fetchUserInfoUseCase, appContext);
  }
}
