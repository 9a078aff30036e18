/*
 * Supplies the key-set flag for ShopDetailViewModel. create() returns one shared instance, and
 * get() delegates to KeyModule.provide(), which always returns true.
 */
package com.ld.acc.game.ui.shop;

public final class ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  public static ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShopDetailViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The shared instance is built when this holder class is first initialized, which happens on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
