/*
 * Holds the nickname view model's qualified class name as a key string, plus a field of that type.
 */
package com.ld.acc.mine.ui.nickname;

public final class NickNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NickNameViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.ld.acc.mine.ui.nickname.NickNameViewModel";
}
