/*
 * Supplies the KeyModule flag: provide forwards to
 * GameServiceSelectionViewModel_HiltModules.KeyModule.provide, get boxes that boolean into a
 * Boolean, and create returns one shared instance from InstanceHolder.
 */
package com.ld.acc.base.ui;

public final class GameServiceSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameServiceSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return GameServiceSelectionViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  /**
   * Returns true in every case, because KeyModule.provide has no other return.
   */
  public static boolean provide() {
    return GameServiceSelectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final GameServiceSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameServiceSelectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
