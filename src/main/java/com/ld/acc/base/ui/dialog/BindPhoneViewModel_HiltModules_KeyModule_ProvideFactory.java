/*
 * Exposes KeyModule.provide() through one shared factory. create() always returns the single
 * InstanceHolder instance, which the JVM creates the first time the holder class is used. get()
 * boxes the boolean result.
 */
package com.ld.acc.base.ui.dialog;

public final class BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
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

  public static final class InstanceHolder {
    static final BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindPhoneViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
