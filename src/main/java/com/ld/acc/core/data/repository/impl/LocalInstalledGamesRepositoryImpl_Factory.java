/*
 * Creates LocalInstalledGamesRepositoryImpl from a Context provider and a PackageMonitorManager
 * provider. create and the constructor only store the providers. Every get call resolves both,
 * context first, and builds a new repository through newInstance.
 */
package com.ld.acc.core.data.repository.impl;

import Injection.Provider2;

import android.content.Context;

import com.ld.acc.core.service.PackageMonitorManager;

public final class LocalInstalledGamesRepositoryImpl_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 packageMonitorManagerProvider;

  public LocalInstalledGamesRepositoryImpl_Factory(Provider2 contextProvider,
      Provider2 packageMonitorManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageMonitorManagerProvider = packageMonitorManagerProvider;
  }

  public static LocalInstalledGamesRepositoryImpl_Factory create(
      Provider2 contextProvider,
      Provider2 packageMonitorManagerProvider) {
    return new LocalInstalledGamesRepositoryImpl_Factory(contextProvider, packageMonitorManagerProvider);
  }

  /**
   * Used when the caller already holds a Context and a PackageMonitorManager and needs no provider
   * lookup.
   */
  public static LocalInstalledGamesRepositoryImpl newInstance(Context context,
      PackageMonitorManager packageMonitorManager) {
    return new LocalInstalledGamesRepositoryImpl(context, packageMonitorManager);
  }

  @Override
  public LocalInstalledGamesRepositoryImpl get() {
    // If a provider returns the wrong type, the cast throws ClassCastException here.
    return newInstance((Context) contextProvider.get(), (PackageMonitorManager) packageMonitorManagerProvider.get());
  }
}
