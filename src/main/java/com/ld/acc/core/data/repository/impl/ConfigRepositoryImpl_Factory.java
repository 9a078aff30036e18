/*
 * Assembles ConfigRepositoryImpl from twelve providers: context, Json, seven storage objects, a
 * promotion filter, and the providers held as accountApiServiceProvider and
 * jsScriptStorageProvider. The constructor and create only record them. Each get call resolves ten
 * providers at once and builds a new repository through newInstance. The account service and
 * script storage providers are not asked for a value in get. Instead they go through
 * Providers.wrap and reach the repository as DownloadManagerHolder values.
 */
package com.ld.acc.core.data.repository.impl;

import MembersInjectors.DownloadManagerHolder;

import Injection.Providers;
import Injection.Provider2;

import android.content.Context;

import com.ld.acc.core.data.storage.AppSettingsStorage;
import com.ld.acc.core.data.storage.ChannelGameIdStorage;
import com.ld.acc.core.data.storage.FeedbackBadgeStorage;
import com.ld.acc.core.data.storage.LocalGamesCacheStorage;
import com.ld.acc.core.data.storage.PopupStorage;
import com.ld.acc.core.data.storage.PromotionFilter;
import com.ld.acc.core.data.storage.PromotionStorage;
import com.ld.acc.core.data.storage.SearchHistoryStorage;

import kotlinx.serialization.json.Json;

public final class ConfigRepositoryImpl_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  private final Provider2 localGamesCacheStorageProvider;

  private final Provider2 appSettingsStorageProvider;

  private final Provider2 feedbackBadgeStorageProvider;

  private final Provider2 promotionStorageProvider;

  private final Provider2 channelGameIdStorageProvider;

  private final Provider2 searchHistoryStorageProvider;

  private final Provider2 promotionFilterProvider;

  /**
   * Never resolved in get. It is only wrapped, so its value reaches the repository through a
   * DownloadManagerHolder.
   */
  private final Provider2 accountApiServiceProvider;

  private final Provider2 popupStorageProvider;

  /**
   * Handled like accountApiServiceProvider: get wraps it and does not resolve it.
   */
  private final Provider2 jsScriptStorageProvider;

  /**
   * Each slot is typed only as Provider2, so nothing checks the argument order at compile time. If
   * two providers are swapped, the mistake shows up later in get as a ClassCastException or as the
   * wrong dependency.
   */
  public ConfigRepositoryImpl_Factory(Provider2 contextProvider,
      Provider2 jsonProvider,
      Provider2 localGamesCacheStorageProvider,
      Provider2 appSettingsStorageProvider,
      Provider2 feedbackBadgeStorageProvider,
      Provider2 promotionStorageProvider,
      Provider2 channelGameIdStorageProvider,
      Provider2 searchHistoryStorageProvider,
      Provider2 promotionFilterProvider,
      Provider2 accountApiServiceProvider,
      Provider2 popupStorageProvider,
      Provider2 jsScriptStorageProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
    this.localGamesCacheStorageProvider = localGamesCacheStorageProvider;
    this.appSettingsStorageProvider = appSettingsStorageProvider;
    this.feedbackBadgeStorageProvider = feedbackBadgeStorageProvider;
    this.promotionStorageProvider = promotionStorageProvider;
    this.channelGameIdStorageProvider = channelGameIdStorageProvider;
    this.searchHistoryStorageProvider = searchHistoryStorageProvider;
    this.promotionFilterProvider = promotionFilterProvider;
    this.accountApiServiceProvider = accountApiServiceProvider;
    this.popupStorageProvider = popupStorageProvider;
    this.jsScriptStorageProvider = jsScriptStorageProvider;
  }

  /**
   * Static entry point that forwards all twelve providers to the constructor unchanged and in the
   * same positions.
   */
  public static ConfigRepositoryImpl_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider,
      Provider2 localGamesCacheStorageProvider,
      Provider2 appSettingsStorageProvider,
      Provider2 feedbackBadgeStorageProvider,
      Provider2 promotionStorageProvider,
      Provider2 channelGameIdStorageProvider,
      Provider2 searchHistoryStorageProvider,
      Provider2 promotionFilterProvider,
      Provider2 accountApiServiceProvider,
      Provider2 popupStorageProvider,
      Provider2 jsScriptStorageProvider) {
    return new ConfigRepositoryImpl_Factory(contextProvider, jsonProvider, localGamesCacheStorageProvider, appSettingsStorageProvider, feedbackBadgeStorageProvider, promotionStorageProvider, channelGameIdStorageProvider, searchHistoryStorageProvider, promotionFilterProvider, accountApiServiceProvider, popupStorageProvider, jsScriptStorageProvider);
  }

  /**
   * Builds the repository from values that are already resolved. The two DownloadManagerHolder
   * parameters sit in the tenth and twelfth positions, matching where get passes the wrapped
   * providers.
   */
  public static ConfigRepositoryImpl newInstance(Context context, Json json,
      LocalGamesCacheStorage localGamesCacheStorage, AppSettingsStorage appSettingsStorage,
      FeedbackBadgeStorage feedbackBadgeStorage, PromotionStorage promotionStorage,
      ChannelGameIdStorage channelGameIdStorage, SearchHistoryStorage searchHistoryStorage,
      PromotionFilter promotionFilter,
      DownloadManagerHolder lazyAccountApiService, PopupStorage popupStorage,
      DownloadManagerHolder lazyJsScriptStorage) {
    return new ConfigRepositoryImpl(context, json, localGamesCacheStorage, appSettingsStorage, feedbackBadgeStorage, promotionStorage, channelGameIdStorage, searchHistoryStorage, promotionFilter, lazyAccountApiService, popupStorage, lazyJsScriptStorage);
  }

  @Override
  public ConfigRepositoryImpl get() {
    // Each cast must match what its provider yields, or this line throws ClassCastException.
    // Arguments resolve left to right, so contextProvider is asked first and popupStorageProvider
    // last among the resolved ones. Every call produces a new ConfigRepositoryImpl.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get(), (LocalGamesCacheStorage) localGamesCacheStorageProvider.get(), (AppSettingsStorage) appSettingsStorageProvider.get(), (FeedbackBadgeStorage) feedbackBadgeStorageProvider.get(), (PromotionStorage) promotionStorageProvider.get(), (ChannelGameIdStorage) channelGameIdStorageProvider.get(), (SearchHistoryStorage) searchHistoryStorageProvider.get(), (PromotionFilter) promotionFilterProvider.get(), Providers.wrap(accountApiServiceProvider), (PopupStorage) popupStorageProvider.get(), Providers.wrap(jsScriptStorageProvider));
  }
}
