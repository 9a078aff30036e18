/*
 * Supplies the nickname key-module flag: get() and provide() return KeyModule.provide(), which is
 * true, and create() returns a single shared instance.
 */
package com.ld.acc.mine.ui.nickname;

public final class NickNameViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NickNameViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NickNameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created when the JVM first initializes this nested class, on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final NickNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NickNameViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
