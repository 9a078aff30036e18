package com.ld.acc.mine.ui.debug;

/**
 * Holds the class name of {@link DebugViewModel} used as its lazy class map key.
 */
public final class DebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DebugViewModel keepFieldType;

  /**
   * Must match DebugViewModel's fully qualified name after any move or rename.
   */
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.debug.DebugViewModel";
}
