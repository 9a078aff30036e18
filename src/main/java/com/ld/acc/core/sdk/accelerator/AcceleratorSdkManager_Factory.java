/*
 * Builds AcceleratorSdkManager instances for dependency injection by taking each collaborator from
 * a holder supplied at construction and handing it to the manager's constructor. get() calls get()
 * on eight of the nine holders each time it runs. It passes the navigator holder through
 * unresolved, so the manager receives a Provider and fetches AppNavigator itself. create and
 * newInstance let callers build the factory or the manager directly.
 */
package com.ld.acc.core.sdk.accelerator;

import D1.d;

import android.content.Context;

import com.ld.acc.core.auth.UserStateReader;
import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.manager.GameOrderManager;
import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.navigation.NavigationManager;
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService;
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator;

import javax.inject.Provider;

public final class AcceleratorSdkManager_Factory implements d {
  private final d acceleratorServiceProvider;

  /**
   * Kept unresolved: get() forwards this holder itself, not its value, to the
   * Provider<AppNavigator> parameter of newInstance.
   */
  private final d navigatorProvider;

  private final d userStateReaderProvider;

  private final d accountRepositoryProvider;

  private final d navigationManagerProvider;

  private final d gameOrderManagerProvider;

  private final d networkStateManagerProvider;

  private final d tokenRefreshCoordinatorProvider;

  private final d appContextProvider;

  /**
   * Only stores the holders, so no dependency is created until get() runs.
   */
  public AcceleratorSdkManager_Factory(d acceleratorServiceProvider,
      d navigatorProvider, d userStateReaderProvider,
      d accountRepositoryProvider,
      d navigationManagerProvider,
      d gameOrderManagerProvider,
      d networkStateManagerProvider,
      d tokenRefreshCoordinatorProvider,
      d appContextProvider) {
    this.acceleratorServiceProvider = acceleratorServiceProvider;
    this.navigatorProvider = navigatorProvider;
    this.userStateReaderProvider = userStateReaderProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.tokenRefreshCoordinatorProvider = tokenRefreshCoordinatorProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Returns a new manager on each call, reading the holders left to right from service to context.
   * Each cast throws ClassCastException if a holder yields an object of another type.
   */
  @Override
  public AcceleratorSdkManager get() {
    return newInstance((AcceleratorService) acceleratorServiceProvider.get(), navigatorProvider, (UserStateReader) userStateReaderProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (NavigationManager) navigationManagerProvider.get(), (GameOrderManager) gameOrderManagerProvider.get(), (NetworkStateManager) networkStateManagerProvider.get(), (AccelerationTokenRefreshCoordinator) tokenRefreshCoordinatorProvider.get(), (Context) appContextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the holders in the same order.
   */
  public static AcceleratorSdkManager_Factory create(
      d acceleratorServiceProvider,
      d navigatorProvider, d userStateReaderProvider,
      d accountRepositoryProvider,
      d navigationManagerProvider,
      d gameOrderManagerProvider,
      d networkStateManagerProvider,
      d tokenRefreshCoordinatorProvider,
      d appContextProvider) {
    return new AcceleratorSdkManager_Factory(acceleratorServiceProvider, navigatorProvider, userStateReaderProvider, accountRepositoryProvider, navigationManagerProvider, gameOrderManagerProvider, networkStateManagerProvider, tokenRefreshCoordinatorProvider, appContextProvider);
  }

  /**
   * Builds a manager from values that are already resolved, except the navigator, which stays a
   * Provider so the manager resolves it later.
   */
  public static AcceleratorSdkManager newInstance(AcceleratorService acceleratorService,
      Provider<AppNavigator> navigatorProvider, UserStateReader userStateReader,
      AccountRepository accountRepository, NavigationManager navigationManager,
      GameOrderManager gameOrderManager, NetworkStateManager networkStateManager,
      AccelerationTokenRefreshCoordinator tokenRefreshCoordinator, Context appContext) {
    return new AcceleratorSdkManager(acceleratorService, navigatorProvider, userStateReader, accountRepository, navigationManager, gameOrderManager, networkStateManager, tokenRefreshCoordinator, appContext);
  }
}
