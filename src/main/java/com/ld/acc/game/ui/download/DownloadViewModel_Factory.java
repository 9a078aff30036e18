/*
 * Builds a DownloadViewModel in two steps. The constructor gets only the Context read from
 * contextProvider, then five static BaseViewModel_MembersInjector calls fill inherited members
 * from the other five fields. The navigator, user state and network state manager are read with
 * get() and cast. The game order manager and acc SDK manager fields are passed through D1.b.a
 * instead. The constructor and create() only store the six references, so nothing is read until
 * get() runs.
 */
package com.ld.acc.game.ui.download;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;

public final class DownloadViewModel_Factory implements D1.d {
  private final D1.d contextProvider;

  private final D1.d navigatorProvider;

  private final D1.d userStateProvider;

  private final D1.d networkStateManagerProvider;

  private final D1.d gameOrderManagerProvider;

  private final D1.d accSdkManagerProvider;

  /**
   * All six parameters share one declared type, so swapping two still compiles; the mismatch only
   * shows when get() casts what it reads.
   */
  public DownloadViewModel_Factory(D1.d contextProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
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
  public DownloadViewModel get() {
    // The instance must exist before the injector calls below can set its members, and each get()
    // call builds a new DownloadViewModel.
    DownloadViewModel instance = newInstance((Context) contextProvider.get());
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  public static DownloadViewModel_Factory create(
      D1.d contextProvider,
      D1.d navigatorProvider,
      D1.d userStateProvider,
      D1.d networkStateManagerProvider,
      D1.d gameOrderManagerProvider,
      D1.d accSdkManagerProvider) {
    return new DownloadViewModel_Factory(contextProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Creates the view model from the Context alone; its inherited members stay unset until the
   * injector calls in get() run.
   */
  public static DownloadViewModel newInstance(Context context) {
    return new DownloadViewModel(context);
  }
}
