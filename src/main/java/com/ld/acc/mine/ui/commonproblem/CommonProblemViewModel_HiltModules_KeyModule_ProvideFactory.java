/*
 * Supplies KeyModule's key-set flag, which is always true. Both get() and the static provide()
 * delegate to CommonProblemViewModel_HiltModules.KeyModule.provide(). create() returns a single
 * shared instance held in InstanceHolder.
 */
package com.ld.acc.mine.ui.commonproblem;

public final class CommonProblemViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommonProblemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommonProblemViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, which happens the first time create() reads
     * this field.
     */
    static final CommonProblemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommonProblemViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
