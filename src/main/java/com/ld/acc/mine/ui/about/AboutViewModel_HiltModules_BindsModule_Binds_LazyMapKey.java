/*
 * Names AboutViewModel by its fully qualified string, which serves as the map key for the binds
 * entry.
 */
package com.ld.acc.mine.ui.about;

public final class AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.about.AboutViewModel";

  static AboutViewModel keepFieldType;
}
