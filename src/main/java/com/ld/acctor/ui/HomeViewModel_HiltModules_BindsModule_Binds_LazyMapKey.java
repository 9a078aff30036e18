package com.ld.acctor.ui;

/**
 * Holds the fully qualified class name used as a lazy map key, so the key is available
 * without loading the class.
 */
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned here; only its declared type links this holder to HomeViewModel.
   */
  static HomeViewModel keepFieldType;

  /**
   * Must equal HomeViewModel's fully qualified name, so moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.ld.acctor.ui.HomeViewModel";
}
