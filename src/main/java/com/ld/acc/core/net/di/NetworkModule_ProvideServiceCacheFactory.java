/*
 * Supplies the ConcurrentHashMap<String, Object> that the download and user API service factories
 * take as input. It has no dependencies, so create() returns the single factory held in
 * InstanceHolder.
 */
package com.ld.acc.core.net.di;

import D1.d;

import java.util.concurrent.ConcurrentHashMap;

public final class NetworkModule_ProvideServiceCacheFactory implements d {
  @Override
  public ConcurrentHashMap<String, Object> get() {
    return provideServiceCache();
  }

  public static NetworkModule_ProvideServiceCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConcurrentHashMap<String, Object> provideServiceCache() {
    ConcurrentHashMap<String, Object> map = NetworkModule.INSTANCE.provideServiceCache();
    A0.a_2.m(map);
    return map;
  }

  public static final class InstanceHolder {
    /**
     * Created once, when create() first touches InstanceHolder.
     */
    static final NetworkModule_ProvideServiceCacheFactory INSTANCE = new NetworkModule_ProvideServiceCacheFactory();

    private InstanceHolder() {}
  }
}
