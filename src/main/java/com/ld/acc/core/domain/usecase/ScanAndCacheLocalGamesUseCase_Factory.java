/*
 * Wires together the five inputs that ScanAndCacheLocalGamesUseCase needs: a Context, the account
 * repository, the game order manager, the network state manager and the settings preferences use
 * case. get() resolves each one from its own provider in that order and passes them to
 * newInstance(), which calls the constructor.
 */
package com.ld.acc.core.domain.usecase;

import D1.d;

import android.content.Context;

import com.ld.acc.core.data.repository.AccountRepository;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.manager.GameOrderManager;

public final class ScanAndCacheLocalGamesUseCase_Factory implements d {
  private final d contextProvider;

  private final d accountRepositoryProvider;

  private final d gameOrderManagerProvider;

  private final d networkStateManagerProvider;

  private final d settingsPreferencesUseCaseProvider;

  public ScanAndCacheLocalGamesUseCase_Factory(d contextProvider,
      d accountRepositoryProvider,
      d gameOrderManagerProvider,
      d networkStateManagerProvider,
      d settingsPreferencesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.gameOrderManagerProvider = gameOrderManagerProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.settingsPreferencesUseCaseProvider = settingsPreferencesUseCaseProvider;
  }

  @Override
  public ScanAndCacheLocalGamesUseCase get() {
    // All five providers are asked on each get() call, so the use case shares objects with others
    // only if those providers return the same instances. A cast failure on any one of them stops
    // the whole build.
    return newInstance((Context) contextProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (GameOrderManager) gameOrderManagerProvider.get(), (NetworkStateManager) networkStateManagerProvider.get(), (SettingsPreferencesUseCase) settingsPreferencesUseCaseProvider.get());
  }

  public static ScanAndCacheLocalGamesUseCase_Factory create(
      d contextProvider,
      d accountRepositoryProvider,
      d gameOrderManagerProvider,
      d networkStateManagerProvider,
      d settingsPreferencesUseCaseProvider) {
    // Argument order here must match the constructor. Two providers passed in swapped positions
    // still compile, because the parameters share one type, but the swap fails at the first get().
    return new ScanAndCacheLocalGamesUseCase_Factory(contextProvider, accountRepositoryProvider, gameOrderManagerProvider, networkStateManagerProvider, settingsPreferencesUseCaseProvider);
  }

  public static ScanAndCacheLocalGamesUseCase newInstance(Context context,
      AccountRepository accountRepository, GameOrderManager gameOrderManager,
      NetworkStateManager networkStateManager,
      SettingsPreferencesUseCase settingsPreferencesUseCase) {
    return new ScanAndCacheLocalGamesUseCase(context, accountRepository, gameOrderManager, networkStateManager, settingsPreferencesUseCase);
  }
}
