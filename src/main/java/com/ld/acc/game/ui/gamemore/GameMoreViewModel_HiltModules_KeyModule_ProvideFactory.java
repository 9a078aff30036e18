/*
 * Supplies the KeyModule flag through one shared factory. create returns the instance that
 * InstanceHolder builds on first access. get and provide both delegate to KeyModule.provide, so
 * every call yields true.
 */
package com.ld.acc.game.ui.gamemore;

public final class GameMoreViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameMoreViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final GameMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameMoreViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
