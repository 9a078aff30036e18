/*
 * Supplies the DownloadService: get() reads the String-to-Object ConcurrentHashMap from its
 * provider and passes it to NetworkModule.INSTANCE.provideDownloadService. The user API service
 * factory takes the same map type.
 */
package com.ld.acc.core.net.di;

import D1.d;

import com.ld.acc.core.net.download.DownloadService;

import java.util.concurrent.ConcurrentHashMap;

public final class NetworkModule_ProvideDownloadServiceFactory implements d {
  private final d servicesMapProvider;

  public NetworkModule_ProvideDownloadServiceFactory(
      d servicesMapProvider) {
    this.servicesMapProvider = servicesMapProvider;
  }

  @Override
  public DownloadService get() {
    // The raw ConcurrentHashMap cast checks only the map class; the String and Object type
    // arguments are not verified at runtime.
    return provideDownloadService((ConcurrentHashMap) servicesMapProvider.get());
  }

  public static NetworkModule_ProvideDownloadServiceFactory create(
      d servicesMapProvider) {
    return new NetworkModule_ProvideDownloadServiceFactory(servicesMapProvider);
  }

  public static DownloadService provideDownloadService(
      ConcurrentHashMap<String, Object> servicesMap) {
    DownloadService service = NetworkModule.INSTANCE.provideDownloadService(servicesMap);
    A0.a_2.m(service);
    return service;
  }
}
