/*
 * Keeps VASpaceViewModel's fully qualified name as a lazy map key string.
 */
package com.ld.acc.space.ui.space;

public final class VASpaceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VASpaceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.space.ui.space.VASpaceViewModel";
}
