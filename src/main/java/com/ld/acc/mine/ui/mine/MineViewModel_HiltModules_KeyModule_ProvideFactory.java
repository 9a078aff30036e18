/*
 * Exposes KeyModule.provide, which returns true, as a D1.d whose get boxes that value into a
 * Boolean. create always returns the single INSTANCE held in InstanceHolder.
 */
package com.ld.acc.mine.ui.mine;

public final class MineViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MineViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class only on first use, so INSTANCE is created when create
   * first reads it.
   */
  public static final class InstanceHolder {
    static final MineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MineViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
