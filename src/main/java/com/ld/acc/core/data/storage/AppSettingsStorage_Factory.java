/*
 * Produces AppSettingsStorage for injection. The factory keeps a Context provider and a Json
 * provider. Each get call resolves both, context first, and constructs a new storage through
 * newInstance.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

import kotlinx.serialization.json.Json;

public final class AppSettingsStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  public AppSettingsStorage_Factory(Provider2 contextProvider, Provider2 jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  public static AppSettingsStorage_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider) {
    return new AppSettingsStorage_Factory(contextProvider, jsonProvider);
  }

  public static AppSettingsStorage newInstance(Context context, Json json) {
    return new AppSettingsStorage(context, json);
  }

  @Override
  public AppSettingsStorage get() {
    // The casts mirror newInstance's parameter types; a mismatched provider throws
    // ClassCastException here.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get());
  }
}
