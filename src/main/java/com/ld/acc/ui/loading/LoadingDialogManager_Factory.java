/*
 * Factory for `LoadingDialogManager`. Every `get()` builds a new manager, while `create()` returns
 * one shared factory object.
 */
package com.ld.acc.ui.loading;

import D1.d;

public final class LoadingDialogManager_Factory implements d {
  @Override
  public LoadingDialogManager get() {
    return newInstance();
  }

  public static LoadingDialogManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadingDialogManager newInstance() {
    return new LoadingDialogManager();
  }

  /**
   * The JVM initializes this holder only on first access, so the shared factory is built lazily,
   * once per class loader.
   */
  public static final class InstanceHolder {
    static final LoadingDialogManager_Factory INSTANCE = new LoadingDialogManager_Factory();

    private InstanceHolder() {
    }
  }
}
