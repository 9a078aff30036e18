/*
 * Supplies the kotlinx.serialization Json instance from
 * NetworkModule.INSTANCE.providesNetworkJson. The user API service factory takes this instance as
 * its first input. create() returns the single factory kept in InstanceHolder.
 */
package com.ld.acc.core.net.di;

import D1.d;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvidesNetworkJsonFactory implements d {
  @Override
  public Json get() {
    return providesNetworkJson();
  }

  public static NetworkModule_ProvidesNetworkJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json providesNetworkJson() {
    Json json = NetworkModule.INSTANCE.providesNetworkJson();
    A0.a_2.m(json);
    return json;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvidesNetworkJsonFactory INSTANCE = new NetworkModule_ProvidesNetworkJsonFactory();

    private InstanceHolder() {}
  }
}
