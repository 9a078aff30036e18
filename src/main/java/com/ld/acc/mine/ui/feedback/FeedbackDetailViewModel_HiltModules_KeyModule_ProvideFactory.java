/*
 * Supplies KeyModule's boolean as a factory: get boxes provide's result, provide delegates to the
 * module, and create returns one shared instance.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackDetailViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created only when create first loads this holder class, under the JVM's
   * class-initialisation locking.
   */
  public static final class InstanceHolder {
    static final FeedbackDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
