/*
 * Builds ChannelGameIdStorage from stored Context and Json providers. Nothing is resolved when the
 * factory is created. Each get call asks both providers in argument order and passes the results
 * to newInstance, which returns a new storage object.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

import kotlinx.serialization.json.Json;

public final class ChannelGameIdStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  public ChannelGameIdStorage_Factory(Provider2 contextProvider,
      Provider2 jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  public static ChannelGameIdStorage_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider) {
    return new ChannelGameIdStorage_Factory(contextProvider, jsonProvider);
  }

  public static ChannelGameIdStorage newInstance(Context context, Json json) {
    return new ChannelGameIdStorage(context, json);
  }

  @Override
  public ChannelGameIdStorage get() {
    // If a provider yields the wrong type, the cast throws ClassCastException before the storage
    // is constructed.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get());
  }
}
