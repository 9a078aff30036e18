/*
 * Produces PopupStorage from stored Context and Json providers. Each get call resolves both in
 * argument order and builds a new storage through newInstance. Callers holding the values directly
 * can call newInstance themselves.
 */
package com.ld.acc.core.data.storage;

import Injection.Provider2;

import android.content.Context;

import kotlinx.serialization.json.Json;

public final class PopupStorage_Factory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 jsonProvider;

  public PopupStorage_Factory(Provider2 contextProvider, Provider2 jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  public static PopupStorage_Factory create(Provider2 contextProvider,
      Provider2 jsonProvider) {
    return new PopupStorage_Factory(contextProvider, jsonProvider);
  }

  public static PopupStorage newInstance(Context context, Json json) {
    return new PopupStorage(context, json);
  }

  @Override
  public PopupStorage get() {
    // If a provider returns the wrong type, the cast throws ClassCastException.
    return newInstance((Context) contextProvider.get(), (Json) jsonProvider.get());
  }
}
