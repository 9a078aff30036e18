package com.ld.acc.mine.ui.myassets;

/**
 * Holds the view model's class name used as the lazy map key.
 */
public final class MyAssetsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyAssetsViewModel keepFieldType;

  /**
   * Must equal MyAssetsViewModel's fully qualified name, so moving or renaming the class means
   * updating it.
   */
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.myassets.MyAssetsViewModel";
}
