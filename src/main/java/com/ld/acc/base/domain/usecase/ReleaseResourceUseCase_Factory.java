/*
 * Builds ReleaseResourceUseCase objects from a WebViewManager source and a CoroutineScope source.
 * get reads and casts both, then calls newInstance, which forwards to the constructor; create is
 * the static form of the constructor.
 */
package com.ld.acc.base.domain.usecase;

import com.ld.acc.core.widget.WebViewManager;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReleaseResourceUseCase_Factory implements D1.d {
  private final D1.d webViewManagerProvider;

  private final D1.d applicationScopeProvider;

  public ReleaseResourceUseCase_Factory(D1.d webViewManagerProvider,
      D1.d applicationScopeProvider) {
    this.webViewManagerProvider = webViewManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public ReleaseResourceUseCase get() {
    // The WebViewManager source is read first, then the scope source. Each call makes a new use
    // case, so any sharing of the manager or scope comes from what the sources return.
    return newInstance((WebViewManager) webViewManagerProvider.get(), (CoroutineScope) applicationScopeProvider.get());
  }

  public static ReleaseResourceUseCase_Factory create(
      D1.d webViewManagerProvider,
      D1.d applicationScopeProvider) {
    return new ReleaseResourceUseCase_Factory(webViewManagerProvider, applicationScopeProvider);
  }

  // Forwards both arguments unchanged; the scope is whatever the caller provides.
  public static ReleaseResourceUseCase newInstance(WebViewManager webViewManager,
      CoroutineScope applicationScope) {
    return new ReleaseResourceUseCase(webViewManager, applicationScope);
  }
}
