/*
 * Keeps the SelectInstalledAppViewModel qualified class name in a string and declares an
 * unassigned static field of that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class SelectInstalledAppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.SelectInstalledAppViewModel";

  static SelectInstalledAppViewModel keepFieldType;
}
