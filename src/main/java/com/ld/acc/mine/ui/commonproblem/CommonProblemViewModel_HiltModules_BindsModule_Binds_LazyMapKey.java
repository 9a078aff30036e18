/*
 * Holds CommonProblemViewModel's qualified class name as a string key, next to a field of that
 * type.
 */
package com.ld.acc.mine.ui.commonproblem;

public final class CommonProblemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CommonProblemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.commonproblem.CommonProblemViewModel";
}
