/*
 * Exposes SearchViewModel's fully qualified class name as a static string key for the binds
 * module.
 */
package com.ld.acc.game.ui.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.game.ui.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
