/*
 * Holds the same class-name string as the binds key, here for the key-set entry.
 */
package com.ld.acc.mine.ui.about;

public final class AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.about.AboutViewModel";

  static AboutViewModel keepFieldType;
}
