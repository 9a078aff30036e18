/*
 * Supplies KeyModule.provide's value, which is always true, through one shared instance. create
 * returns the InstanceHolder singleton, and get boxes the result of the static provide.
 */
package com.ld.acc.mine.ui.bindphone;

import D1.d;

public final class BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BindPhoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class, and so builds INSTANCE, only when create first reads
   * the field.
   */
  public static final class InstanceHolder {
    static final BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
