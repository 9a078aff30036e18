/*
 * Builds LocalGamesCacheStorage from a Context provider and a Json provider. Both are stored
 * unresolved. Every get call fetches them, context first, and passes the results to newInstance
 * for a fresh storage object.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

import kotlinx.serialization.json.Json;

public final class LocalGamesCacheStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  public LocalGamesCacheStorage_Factory(Provider2 contextProvider,
      Provider2 jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  public static LocalGamesCacheStorage_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider) {
    return new LocalGamesCacheStorage_Factory(contextProvider, jsonProvider);
  }

  public static LocalGamesCacheStorage newInstance(Context context, Json json) {
    return new LocalGamesCacheStorage(context, json);
  }

  @Override
  public LocalGamesCacheStorage get() {
    // If either provider yields a value of the wrong type, the cast throws ClassCastException.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get());
  }
}
