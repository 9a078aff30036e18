/*
 * Supplies AccountApiService. get() reads a Json instance and the service map from their
 * providers. The call factory provider is instead passed through D1.b.a and handed on as a C1.a_2
 * value. All three go to NetworkModule.INSTANCE.provideUserApiService.
 */
package com.ld.acc.core.net.di;

import D1.b;
import D1.d;

import com.ld.acc.core.data.service.AccountApiService;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvideUserApiServiceFactory implements d {
  private final d networkJsonProvider;

  private final d okhttpCallFactoryProvider;

  private final d servicesMapProvider;

  public NetworkModule_ProvideUserApiServiceFactory(d networkJsonProvider,
      d okhttpCallFactoryProvider,
      d servicesMapProvider) {
    this.networkJsonProvider = networkJsonProvider;
    this.okhttpCallFactoryProvider = okhttpCallFactoryProvider;
    this.servicesMapProvider = servicesMapProvider;
  }

  @Override
  public AccountApiService get() {
    // Only the call factory provider itself is given to D1.b.a; get() is not called on it here,
    // unlike the Json and map providers.
    return provideUserApiService((Json) networkJsonProvider.get(), b.a(okhttpCallFactoryProvider),
        (ConcurrentHashMap) servicesMapProvider.get());
  }

  public static NetworkModule_ProvideUserApiServiceFactory create(
      d networkJsonProvider,
      d okhttpCallFactoryProvider,
      d servicesMapProvider) {
    return new NetworkModule_ProvideUserApiServiceFactory(networkJsonProvider, okhttpCallFactoryProvider, servicesMapProvider);
  }

  /**
   * The parameters come in the order Json, call factory, map. A direct caller must pass an a_2
   * here, not a Call.Factory.
   */
  public static AccountApiService provideUserApiService(Json networkJson,
      C1.a_2 okhttpCallFactory, ConcurrentHashMap<String, Object> servicesMap) {
    AccountApiService service = NetworkModule.INSTANCE.provideUserApiService(networkJson, okhttpCallFactory, servicesMap);
    A0.a_2.m(service);
    return service;
  }
}
