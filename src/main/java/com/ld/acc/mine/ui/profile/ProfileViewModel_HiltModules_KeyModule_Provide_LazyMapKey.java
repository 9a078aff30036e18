/*
 * Same key string as the binds counterpart, used for KeyModule's provide entry.
 */
package com.ld.acc.mine.ui.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.profile.ProfileViewModel";
}
