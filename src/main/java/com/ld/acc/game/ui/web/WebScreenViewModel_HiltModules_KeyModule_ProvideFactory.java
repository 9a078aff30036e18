/*
 * Supplies the KeyModule value as a Boolean. get() goes through the static provide() to
 * WebScreenViewModel_HiltModules.KeyModule.provide(), which returns true.
 */
package com.ld.acc.game.ui.web;

import D1.d;

public final class WebScreenViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single instance in InstanceHolder, created when that holder class is first
   * initialised, so repeated calls give the same object.
   */
  public static WebScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final WebScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
