/*
 * Stores CommonProblemViewModel's qualified class name as a string key for the key-module entry.
 */
package com.ld.acc.mine.ui.commonproblem;

public final class CommonProblemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CommonProblemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.commonproblem.CommonProblemViewModel";
}
