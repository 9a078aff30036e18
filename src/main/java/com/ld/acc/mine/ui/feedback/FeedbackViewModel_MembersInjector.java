/*
 * Sets the five base view model fields on an existing FeedbackViewModel from D1.d values captured
 * at construction. Navigator, user state and network state manager are read with get and cast.
 * Game order and SDK manager go through D1.b.a. FeedbackViewModel_Factory.get performs the same
 * five setter calls in the same order, so a change to one should be matched in the other.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class FeedbackViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Arguments land in the field of the same position, so callers must keep this order, which
   * create follows.
   */
  public FeedbackViewModel_MembersInjector(D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  public static C1.b create(
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // Returns a fresh injector each time; nothing is cached between calls.
    return new FeedbackViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // Downcasts before delegating, so passing any object other than a FeedbackViewModel throws
    // ClassCastException here.
    injectMembers((FeedbackViewModel) instance);
  }

  public void injectMembers(FeedbackViewModel instance) {
    // Each call to injectMembers calls get again on these three values before setting them.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The two remaining values are passed as D1.d objects to D1.b.a rather than read with get, and
    // its results are set on the instance.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
