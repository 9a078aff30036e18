/*
 * Fills the base view model fields of an already constructed FeedbackHistoryViewModel from five
 * D1.d values stored at construction. injectMembers calls get on the navigator, user state and
 * network state manager values and casts them. It passes the game order and SDK manager values to
 * D1.b.a. Each result goes to the matching BaseViewModel_MembersInjector setter, in that fixed
 * order.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class FeedbackHistoryViewModel_MembersInjector implements C1.b {
  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * Parameter order must match create, since every argument is stored in the field of the same
   * position.
   */
  public FeedbackHistoryViewModel_MembersInjector(D1.d navigatorProvider,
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
    // Returns a new injector on each call; no instance is shared between callers.
    return new FeedbackHistoryViewModel_MembersInjector(navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything but a FeedbackHistoryViewModel, so this
    // untyped overload only accepts that type.
    injectMembers((FeedbackHistoryViewModel) instance);
  }

  public void injectMembers(FeedbackHistoryViewModel instance) {
    // get is called on these values during every injection, not once at construction, and each
    // result is cast to the setter's parameter type.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // The last two values are not read with get; the D1.d itself goes to D1.b.a, and that result
    // is what gets injected.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
  }
}
