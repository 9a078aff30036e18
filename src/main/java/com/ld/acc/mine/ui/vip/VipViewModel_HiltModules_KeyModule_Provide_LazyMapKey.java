/*
 * Repeats the VipViewModel class-name key for the KeyModule side, with the same unassigned static
 * field.
 */
package com.ld.acc.mine.ui.vip;

public final class VipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.vip.VipViewModel";

  static VipViewModel keepFieldType;
}
