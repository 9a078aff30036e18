/*
 * Stores the fully qualified SelectInstalledAppViewModel class name as a string, next to an
 * unassigned static field of that type.
 */
package com.ld.acc.mine.ui.feedback;

public final class SelectInstalledAppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.feedback.SelectInstalledAppViewModel";

  static SelectInstalledAppViewModel keepFieldType;
}
