/*
 * Holds WebScreenViewModel's fully qualified class name as a static string, beside an unassigned
 * static field of that type.
 */
package com.ld.acc.game.ui.web;

public final class WebScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.game.ui.web.WebScreenViewModel";
}
