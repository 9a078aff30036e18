/*
 * Creates a SelectInstalledAppViewModel from a Context fetched from its first D1.d field. It then
 * sets the five base view model fields on it through BaseViewModel_MembersInjector. get returns a
 * new object on each call, newInstance builds one without those fields, and create wraps six D1.d
 * values in a new factory.
 */
package com.ld.acc.mine.ui.feedback;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class SelectInstalledAppViewModel_Factory implements D1.d {
  /**
   * This field is the only constructor dependency; the other five serve base field injection.
   */
  private final D1.d contextProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  public SelectInstalledAppViewModel_Factory(
      D1.d contextProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public SelectInstalledAppViewModel get() {
    // The Context is fetched, cast and used for construction before any base field is set, so the
    // constructor runs without them.
    SelectInstalledAppViewModel instance = newInstance((Context) contextProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // Game order and SDK manager values go through D1.b.a rather than get, as in the other
    // factories.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static SelectInstalledAppViewModel_Factory create(D1.d contextProvider,
      D1.d navigatorProvider, D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    // Arguments are forwarded in constructor order, so swapping two would misassign fields.
    return new SelectInstalledAppViewModel_Factory(contextProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Bypasses injection, so the returned view model has no navigator, user state or other base
   * fields set by this method.
   */
  public static SelectInstalledAppViewModel newInstance(Context context) {
    return new SelectInstalledAppViewModel(context);
  }
}
