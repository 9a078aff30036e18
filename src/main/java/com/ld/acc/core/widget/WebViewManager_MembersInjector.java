/*
 * Sets the downloadManager field on an existing WebViewManager from a stored provider.
 * WebViewManager_Factory uses the static injectDownloadManager too, so both paths assign the field
 * the same way.
 */
package com.ld.acc.core.widget;

import D1.d;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewManager_MembersInjector implements C1.b {
  private final d downloadManagerProvider;

  public WebViewManager_MembersInjector(d downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  public static C1.b create(d downloadManagerProvider) {
    return new WebViewManager_MembersInjector(downloadManagerProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped overload casts and delegates, so any other type throws ClassCastException.
    injectMembers((WebViewManager) instance);
  }

  public void injectMembers(WebViewManager instance) {
    injectDownloadManager(instance, D1.b.a(downloadManagerProvider));
  }

  public static void injectDownloadManager(WebViewManager instance,
      C1.a_2 downloadManager) {
    // This is a direct field write, so the field must stay visible within this package.
    instance.downloadManager = downloadManager;
  }
}
