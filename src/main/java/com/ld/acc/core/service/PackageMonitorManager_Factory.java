/*
 * Supplies PackageMonitorManager instances built from a Context, a ScanAndCacheLocalGamesUseCase
 * and a GetCachedLocalGamesUseCase, taken from three holders kept since construction. get()
 * resolves the holders and delegates to newInstance, which calls the manager constructor with the
 * same three values in order; create mirrors the constructor.
 */
package com.ld.acc.core.service;

import D1.d;

import android.content.Context;

import com.ld.acc.core.domain.usecase.GetCachedLocalGamesUseCase;
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase;

public final class PackageMonitorManager_Factory implements d {
  private final d contextProvider;

  private final d scanAndCacheLocalGamesUseCaseProvider;

  private final d getCachedLocalGamesUseCaseProvider;

  /**
   * Stores the holders only; nothing is resolved until get().
   */
  public PackageMonitorManager_Factory(d contextProvider,
      d scanAndCacheLocalGamesUseCaseProvider,
      d getCachedLocalGamesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.scanAndCacheLocalGamesUseCaseProvider = scanAndCacheLocalGamesUseCaseProvider;
    this.getCachedLocalGamesUseCaseProvider = getCachedLocalGamesUseCaseProvider;
  }

  /**
   * Every call returns a distinct manager, resolving the context, the scan use case and the cache
   * use case in that order. A holder of the wrong type fails at its cast with ClassCastException.
   */
  @Override
  public PackageMonitorManager get() {
    return newInstance((Context) contextProvider.get(), (ScanAndCacheLocalGamesUseCase) scanAndCacheLocalGamesUseCaseProvider.get(), (GetCachedLocalGamesUseCase) getCachedLocalGamesUseCaseProvider.get());
  }

  public static PackageMonitorManager_Factory create(d contextProvider,
      d scanAndCacheLocalGamesUseCaseProvider,
      d getCachedLocalGamesUseCaseProvider) {
    return new PackageMonitorManager_Factory(contextProvider, scanAndCacheLocalGamesUseCaseProvider, getCachedLocalGamesUseCaseProvider);
  }

  public static PackageMonitorManager newInstance(Context context,
      ScanAndCacheLocalGamesUseCase scanAndCacheLocalGamesUseCase,
      GetCachedLocalGamesUseCase getCachedLocalGamesUseCase) {
    return new PackageMonitorManager(context, scanAndCacheLocalGamesUseCase, getCachedLocalGamesUseCase);
  }
}
