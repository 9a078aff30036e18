/*
 * Builds a WebViewManager with its no-argument constructor and then sets its download manager from
 * the wrapped provider, through the same static injector method that
 * WebViewManager_MembersInjector uses.
 */
package com.ld.acc.core.widget;

import D1.d;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewManager_Factory implements d {
  private final d downloadManagerProvider;

  public WebViewManager_Factory(d downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public WebViewManager get() {
    WebViewManager instance = newInstance();
    // Injection runs after construction, so the manager's constructor cannot use downloadManager.
    WebViewManager_MembersInjector.injectDownloadManager(instance, D1.b.a(downloadManagerProvider));
    return instance;
  }

  public static WebViewManager_Factory create(d downloadManagerProvider) {
    return new WebViewManager_Factory(downloadManagerProvider);
  }

  public static WebViewManager newInstance() {
    return new WebViewManager();
  }
}
