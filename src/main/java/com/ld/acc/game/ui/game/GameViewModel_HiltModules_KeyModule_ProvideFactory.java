/*
 * Supplies the KeyModule value as a boxed Boolean. get() calls provide(), which forwards to
 * KeyModule.provide(). create() returns the single instance in InstanceHolder, which the class
 * loader builds the first time that holder is used.
 */
package com.ld.acc.game.ui.game;

public final class GameViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final GameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
