/*
 * Holds the view model's fully qualified name as a string key beside a static field of that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedbackHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.FeedbackHistoryViewModel";
}
