/*
 * Builds UserStateManager objects for the injection graph. create only stores a Json provider, and
 * every get call asks that provider for a value and passes it to newInstance, so each call yields
 * a new manager.
 */
package com.ld.acc.core.auth;

import Injection.Provider2;

import kotlinx.serialization.json.Json;

public final class UserStateManager_Factory implements Provider2 {
  private final Provider2 jsonProvider;

  public UserStateManager_Factory(Provider2 jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  public static UserStateManager_Factory create(Provider2 jsonProvider) {
    return new UserStateManager_Factory(jsonProvider);
  }

  public static UserStateManager newInstance(Json json) {
    return new UserStateManager(json);
  }

  @Override
  public UserStateManager get() {
    // If the provider returns something other than Json, the cast throws ClassCastException here.
    return newInstance((Json) jsonProvider.get());
  }
}
