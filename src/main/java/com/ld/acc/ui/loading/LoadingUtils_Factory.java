/*
 * Factory for `LoadingUtils`, built around an injected source for its `LoadingDialogManager`.
 */
package com.ld.acc.ui.loading;

import D1.d;

public final class LoadingUtils_Factory implements d {
  private final d managerProvider;

  public LoadingUtils_Factory(d managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public LoadingUtils get() {
    // The manager is fetched on every call and cast, so each `LoadingUtils` gets whatever that
    // source returns at that moment.
    return newInstance((LoadingDialogManager) managerProvider.get());
  }

  public static LoadingUtils_Factory create(d managerProvider) {
    return new LoadingUtils_Factory(managerProvider);
  }

  public static LoadingUtils newInstance(LoadingDialogManager manager) {
    return new LoadingUtils(manager);
  }
}
