/*
 * Holds FeedbackViewModel's fully qualified name as a string, beside an unassigned static field of
 * that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.FeedbackViewModel";

  static FeedbackViewModel keepFieldType;
}
