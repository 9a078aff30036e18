/*
 * Factory that supplies `KeyModule`'s boolean. `get()` boxes the result of `provide()`, and
 * `create()` returns a single lazily built instance.
 */
package com.ld.acc.ui.loading;

import D1.d;

public final class LoadingDialogManager_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoadingDialogManager_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to `KeyModule.provide()`, so this always yields true.
   */
  public static boolean provide() {
    return LoadingDialogManager_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LoadingDialogManager_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoadingDialogManager_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
