/*
 * Keeps the qualified FeedbackViewModel class name in a string and declares an unassigned static
 * field typed to that class.
 */
package com.ld.acc.mine.ui.feedback;

public final class FeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.FeedbackViewModel";

  static FeedbackViewModel keepFieldType;
}
