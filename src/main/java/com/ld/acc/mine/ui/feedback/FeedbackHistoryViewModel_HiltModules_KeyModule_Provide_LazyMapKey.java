/*
 * Holds the fully qualified FeedbackHistoryViewModel class name as a string, beside an unassigned
 * static field of that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.FeedbackHistoryViewModel";

  static FeedbackHistoryViewModel keepFieldType;
}
