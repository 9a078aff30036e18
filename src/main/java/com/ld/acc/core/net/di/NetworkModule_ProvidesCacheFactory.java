/*
 * Supplies the OkHttp Cache from NetworkModule.INSTANCE.providesCache. It has no inputs, so
 * create() always returns the one factory kept in InstanceHolder. The ForceCache and call factory
 * providers both take this Cache as input.
 */
package com.ld.acc.core.net.di;

import D1.d;

import okhttp3.Cache;

public final class NetworkModule_ProvidesCacheFactory implements d {
  @Override
  public Cache get() {
    return providesCache();
  }

  public static NetworkModule_ProvidesCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Cache providesCache() {
    Cache cache = NetworkModule.INSTANCE.providesCache();
    A0.a_2.m(cache);
    return cache;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvidesCacheFactory INSTANCE = new NetworkModule_ProvidesCacheFactory();

    private InstanceHolder() {}
  }
}
