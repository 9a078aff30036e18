/*
 * Stores ProfileViewModel's fully qualified class name as the lazy map key string.
 */
package com.ld.acc.mine.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.profile.ProfileViewModel";
}
