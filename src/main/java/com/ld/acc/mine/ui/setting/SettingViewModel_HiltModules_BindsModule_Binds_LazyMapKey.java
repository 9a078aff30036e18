/*
 * Holds SettingViewModel's fully qualified class name as a string key, next to an unassigned
 * static field of that type.
 */
package com.ld.acc.mine.ui.setting;

public final class SettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.setting.SettingViewModel";

  static SettingViewModel keepFieldType;
}
