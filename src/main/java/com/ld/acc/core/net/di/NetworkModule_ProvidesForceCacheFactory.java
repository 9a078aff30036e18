/*
 * Supplies ForceCache by taking the OkHttp Cache from its provider and handing it to
 * NetworkModule.INSTANCE.providesForceCache. The result is one of the three inputs to the OkHttp
 * call factory provider.
 */
package com.ld.acc.core.net.di;

import D1.d;

import com.ld.acc.core.net.cache.ForceCache;

import okhttp3.Cache;

public final class NetworkModule_ProvidesForceCacheFactory implements d {
  private final d cacheProvider;

  public NetworkModule_ProvidesForceCacheFactory(d cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ForceCache get() {
    // A provider value that is not a Cache throws ClassCastException here, before NetworkModule is
    // reached.
    return providesForceCache((Cache) cacheProvider.get());
  }

  public static NetworkModule_ProvidesForceCacheFactory create(d cacheProvider) {
    return new NetworkModule_ProvidesForceCacheFactory(cacheProvider);
  }

  public static ForceCache providesForceCache(Cache cache) {
    ForceCache forceCache = NetworkModule.INSTANCE.providesForceCache(cache);
    A0.a_2.m(forceCache);
    return forceCache;
  }
}
