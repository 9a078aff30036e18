/*
 * Supplies PromotionStorage from a Context provider and a Json provider. The factory keeps both
 * unresolved. Each get call fetches them, context first, and passes them to newInstance, which
 * returns a new storage.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

import kotlinx.serialization.json.Json;

public final class PromotionStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  public PromotionStorage_Factory(Provider2 contextProvider, Provider2 jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  public static PromotionStorage_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider) {
    return new PromotionStorage_Factory(contextProvider, jsonProvider);
  }

  public static PromotionStorage newInstance(Context context, Json json) {
    return new PromotionStorage(context, json);
  }

  @Override
  public PromotionStorage get() {
    // If a provider yields the wrong type, the cast throws ClassCastException.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get());
  }
}
