/*
 * Supplies the KeyModule flag through one shared factory instance; get() boxes the true that
 * KeyModule.provide() returns.
 */
package com.ld.acc.mine.ui.minegame;

public final class MineGameViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MineGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MineGameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this holder class only when INSTANCE is first read, so the single factory is
   * created on the first create() call.
   */
  public static final class InstanceHolder {
    static final MineGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MineGameViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
