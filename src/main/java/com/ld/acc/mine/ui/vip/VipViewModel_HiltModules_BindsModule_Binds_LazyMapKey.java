/*
 * Holds VipViewModel's fully qualified class name as a string key, beside an unassigned typed
 * static field.
 */
package com.ld.acc.mine.ui.vip;

public final class VipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.vip.VipViewModel";

  static VipViewModel keepFieldType;
}
