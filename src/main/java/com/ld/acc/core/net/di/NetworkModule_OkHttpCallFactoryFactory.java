/*
 * Supplies the OkHttp Call.Factory used for requests. get() reads a Cache, a ForceCache and a
 * ParamsInterceptor from three providers, in that order, and hands them to
 * NetworkModule.INSTANCE.okHttpCallFactory. The static okHttpCallFactory can also be called
 * directly with ready objects, which skips the providers.
 */
package com.ld.acc.core.net.di;

import D1.d;

import com.ld.acc.core.net.cache.ForceCache;
import com.ld.acc.core.net.intercepter.ParamsInterceptor;

import okhttp3.Cache;
import okhttp3.Call;

public final class NetworkModule_OkHttpCallFactoryFactory implements d {
  private final d cacheProvider;

  private final d forceCacheProvider;

  private final d paramsInterceptorProvider;

  public NetworkModule_OkHttpCallFactoryFactory(d cacheProvider,
      d forceCacheProvider,
      d paramsInterceptorProvider) {
    this.cacheProvider = cacheProvider;
    this.forceCacheProvider = forceCacheProvider;
    this.paramsInterceptorProvider = paramsInterceptorProvider;
  }

  @Override
  public Call.Factory get() {
    // Each get() reads all three providers again and calls okHttpCallFactory anew, and each cast
    // throws ClassCastException on a value of the wrong type.
    return okHttpCallFactory((Cache) cacheProvider.get(), (ForceCache) forceCacheProvider.get(),
        (ParamsInterceptor) paramsInterceptorProvider.get());
  }

  public static NetworkModule_OkHttpCallFactoryFactory create(d cacheProvider,
      d forceCacheProvider,
      d paramsInterceptorProvider) {
    return new NetworkModule_OkHttpCallFactoryFactory(cacheProvider, forceCacheProvider, paramsInterceptorProvider);
  }

  public static Call.Factory okHttpCallFactory(Cache cache, ForceCache forceCache,
      ParamsInterceptor paramsInterceptor) {
    Call.Factory factory = NetworkModule.INSTANCE.okHttpCallFactory(cache, forceCache, paramsInterceptor);
    // As in the other NetworkModule factories here, the result is passed to A0.a_2.m before it is
    // returned.
    A0.a_2.m(factory);
    return factory;
  }
}
