/*
 * Dagger provider for the KeyModule boolean binding. create() returns one shared instance from a
 * holder class, and get() boxes the result of KeyModule.provide().
 */
package com.ld.acc.space.ui.boost;

import dagger.internal.Provider;

public final class BoostViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BoostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BoostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE on first access to this class, once and
   * thread-safely.
   */
  public static final class InstanceHolder {
    static final BoostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoostViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
