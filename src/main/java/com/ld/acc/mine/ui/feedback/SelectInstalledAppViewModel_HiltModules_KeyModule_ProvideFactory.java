/*
 * Supplies the Boolean from SelectInstalledAppViewModel_HiltModules.KeyModule.provide, which is
 * always true, through one shared factory instance. create returns that instance, and get
 * delegates to the static provide.
 */
package com.ld.acc.mine.ui.feedback;

public final class SelectInstalledAppViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  public static SelectInstalledAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SelectInstalledAppViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectInstalledAppViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, so the shared factory is built on the first
     * create call and reused afterwards.
     */
    static final SelectInstalledAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectInstalledAppViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
