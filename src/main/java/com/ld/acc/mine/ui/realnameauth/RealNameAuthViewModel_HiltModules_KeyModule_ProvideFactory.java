/*
 * Exposes KeyModule.provide as a provider. The create method returns one shared instance, which
 * the JVM builds on first access to InstanceHolder, and get boxes the boolean that provide passes
 * through.
 */
package com.ld.acc.mine.ui.realnameauth;

import D1.d;

public final class RealNameAuthViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  public static RealNameAuthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RealNameAuthViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final RealNameAuthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RealNameAuthViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
