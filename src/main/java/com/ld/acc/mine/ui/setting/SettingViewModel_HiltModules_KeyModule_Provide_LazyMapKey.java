/*
 * Repeats the SettingViewModel class-name key for the KeyModule side, with the same unassigned
 * typed static field.
 */
package com.ld.acc.mine.ui.setting;

public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.setting.SettingViewModel";

  static SettingViewModel keepFieldType;
}
