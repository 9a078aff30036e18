/*
 * Exposes KeyModule.provide() as a factory. get() boxes its constant true, and create() returns a
 * single shared instance held in InstanceHolder.
 */
package com.ld.acc.mine.ui.vip;

public final class VipViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VipViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VipViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final VipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VipViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
