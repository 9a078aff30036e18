/*
 * Supplies the key-module flag: get() and provide() both return KeyModule.provide(), which is
 * true, and create() returns one shared instance.
 */
package com.ld.acc.mine.ui.myorders;

public final class MyOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyOrdersViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyOrdersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when the JVM first initializes this class, on the first
   * create() call.
   */
  public static final class InstanceHolder {
    static final MyOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyOrdersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
