/*
 * Keeps the fully qualified name of MineViewModel as the string lazyClassKeyName.
 */
package com.ld.acc.mine.ui.mine;

public final class MineViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MineViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.mine.MineViewModel";
}
