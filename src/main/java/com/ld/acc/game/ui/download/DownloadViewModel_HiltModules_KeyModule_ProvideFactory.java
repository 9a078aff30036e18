/*
 * Supplies the KeyModule value as a boxed Boolean. get() calls provide(), which forwards to
 * KeyModule.provide(). create() returns the single instance in InstanceHolder, which the class
 * loader builds the first time that holder is used.
 */
package com.ld.acc.game.ui.download;

public final class DownloadViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final DownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
