/*
 * Builds AppNetworkChecker objects for injection: get() pulls a NetworkStateManager from the
 * stored provider and passes it to newInstance, which calls the constructor, so each get() returns
 * a new checker.
 */
package com.ld.acc.core.download;

import D1.d;

import com.ld.acc.core.domain.di.NetworkStateManager;

public final class AppNetworkChecker_Factory implements d {
  private final d networkStateManagerProvider;

  public AppNetworkChecker_Factory(d networkStateManagerProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  @Override
  public AppNetworkChecker get() {
    // The cast throws ClassCastException if the provider yields anything other than a
    // NetworkStateManager.
    return newInstance((NetworkStateManager) networkStateManagerProvider.get());
  }

  public static AppNetworkChecker_Factory create(
      d networkStateManagerProvider) {
    return new AppNetworkChecker_Factory(networkStateManagerProvider);
  }

  public static AppNetworkChecker newInstance(NetworkStateManager networkStateManager) {
    return new AppNetworkChecker(networkStateManager);
  }
}
