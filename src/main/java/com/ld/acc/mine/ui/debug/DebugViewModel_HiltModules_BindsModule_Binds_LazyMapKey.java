package com.ld.acc.mine.ui.debug;

/**
 * Holds the class name of {@link DebugViewModel} used as its lazy class map key.
 */
public final class DebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DebugViewModel keepFieldType;

  /**
   * Must equal DebugViewModel's fully qualified name; moving or renaming the class requires
   * updating it.
   */
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.debug.DebugViewModel";
}
