/*
 * Supplies the BoostViewModel class name as a string key for the KeyModule binding.
 */
package com.ld.acc.space.ui.boost;

public final class BoostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BoostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.space.ui.boost.BoostViewModel";
}
