/*
 * Holds the view model's fully qualified name as a string key beside a static field of that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.FeedbackDetailViewModel";
}
