/*
 * Supplies the KeyModule marker, which is always true: get() and provide() both delegate to
 * KeyModule.provide(), and create() returns one shared instance held in InstanceHolder.
 */
package com.ld.acc.space.ui.space;

public final class VASpaceViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VASpaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VASpaceViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final VASpaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VASpaceViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
