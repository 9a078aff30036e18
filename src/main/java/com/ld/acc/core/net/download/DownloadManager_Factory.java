/*
 * Supplies DownloadManager instances for dependency injection: create wraps a provider of the
 * download service, and each get asks that provider for the service, casts it and hands it to
 * newInstance, so every call builds a new manager.
 */
package com.ld.acc.core.net.download;

import D1.d;

public final class DownloadManager_Factory implements d {
  private final d downloadServiceProvider;

  public DownloadManager_Factory(d downloadServiceProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public DownloadManager get() {
    return newInstance((DownloadService) downloadServiceProvider.get());
  }

  public static DownloadManager_Factory create(d downloadServiceProvider) {
    return new DownloadManager_Factory(downloadServiceProvider);
  }

  public static DownloadManager newInstance(DownloadService downloadService) {
    return new DownloadManager(downloadService);
  }
}
