/*
 * Supplies the Boolean from FeedbackHistoryViewModel_HiltModules.KeyModule.provide through one
 * shared factory instance. create hands out that instance, and get delegates to the static
 * provide.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  public static FeedbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return FeedbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackHistoryViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, so the shared factory comes into being on the
     * first create call and is reused after that.
     */
    static final FeedbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
