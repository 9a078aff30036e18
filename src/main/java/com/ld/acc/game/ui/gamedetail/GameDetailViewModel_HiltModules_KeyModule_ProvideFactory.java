/*
 * Provider for KeyModule's flag: get() boxes the result of provide(), which forwards to
 * KeyModule.provide() and so always yields true.
 */
package com.ld.acc.game.ui.gamedetail;

import D1.d;

public final class GameDetailViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single instance held by InstanceHolder. That instance is created when
   * InstanceHolder is first loaded, so repeated calls allocate nothing.
   */
  public static GameDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final GameDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
