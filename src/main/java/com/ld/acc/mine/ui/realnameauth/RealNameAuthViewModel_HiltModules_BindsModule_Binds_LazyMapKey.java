/*
 * Stores the view model's fully qualified class name as a string key; it must match that class
 * after any rename or move.
 */
package com.ld.acc.mine.ui.realnameauth;

public final class RealNameAuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RealNameAuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.realnameauth.RealNameAuthViewModel";
}
