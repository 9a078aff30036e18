/*
 * Builds WebScreenViewModel instances from eight d fields. The first three, the accelerator SDK
 * manager, config repository and Android Context, are read with get() and cast for the constructor
 * through newInstance. The other five are then set on the new instance through
 * BaseViewModel_MembersInjector, the last two via D1.b.a. Every get() reads all eight fields again
 * and returns a separate object, so nothing is cached here.
 */
package com.ld.acc.game.ui.web;

import android.content.Context;

import D1.d;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.ConfigRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.BaseViewModel_MembersInjector;
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager;

public final class WebScreenViewModel_Factory implements d {
  /**
   * The constructor-argument sources come first, in field, parameter and create order; the
   * remaining five match those WebScreenViewModel_MembersInjector takes.
   */
  private final d acceleratorSdkManagerProvider;

  private final d configRepositoryProvider;

  private final d contextProvider;

  private final d navigatorProvider;

  private final d userStateProvider;

  private final d networkStateManagerProvider;

  private final d gameOrderManagerProvider;

  private final d accSdkManagerProvider;

  public WebScreenViewModel_Factory(d acceleratorSdkManagerProvider,
      d configRepositoryProvider, d contextProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    this.acceleratorSdkManagerProvider = acceleratorSdkManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateProvider = userStateProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.accSdkManagerProvider = accSdkManagerProvider;
  }

  @Override
  public WebScreenViewModel get() {
    // The casts happen here, so a d that yields the wrong type fails with ClassCastException
    // before any injection runs.
    WebScreenViewModel instance = newInstance((AcceleratorSdkManager) acceleratorSdkManagerProvider.get(), (ConfigRepository) configRepositoryProvider.get(), (Context) contextProvider.get());
    // Base fields can be set only after construction; the order matches the members injector, so
    // both paths give the same state.
    BaseViewModel_MembersInjector.injectNavigator(instance, (AppNavigator) navigatorProvider.get());
    BaseViewModel_MembersInjector.injectUserState(instance, (UserStateReader) userStateProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, (NetworkStateManager) networkStateManagerProvider.get());
    // These two pass the d itself to D1.b.a instead of a get() result.
    BaseViewModel_MembersInjector.injectGameOrderManager(instance, D1.b.a(gameOrderManagerProvider));
    BaseViewModel_MembersInjector.injectAccSdkManager(instance, D1.b.a(accSdkManagerProvider));
    return instance;
  }

  /**
   * Forwards its eight arguments positionally to the constructor, with no checks.
   */
  public static WebScreenViewModel_Factory create(
      d acceleratorSdkManagerProvider,
      d configRepositoryProvider, d contextProvider,
      d navigatorProvider, d userStateProvider,
      d networkStateManagerProvider,
      d gameOrderManagerProvider,
      d accSdkManagerProvider) {
    return new WebScreenViewModel_Factory(acceleratorSdkManagerProvider, configRepositoryProvider, contextProvider, navigatorProvider, userStateProvider, networkStateManagerProvider, gameOrderManagerProvider, accSdkManagerProvider);
  }

  /**
   * Constructs with the three dependencies only; the result has no BaseViewModel fields set until
   * the injector calls run.
   */
  public static WebScreenViewModel newInstance(AcceleratorSdkManager acceleratorSdkManager,
      ConfigRepository configRepository, Context context) {
    return new WebScreenViewModel(acceleratorSdkManager, configRepository, context);
  }
}
