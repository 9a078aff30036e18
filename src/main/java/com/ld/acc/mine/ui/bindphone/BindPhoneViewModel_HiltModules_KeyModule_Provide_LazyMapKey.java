/*
 * Holds BindPhoneViewModel's class name as a string key for the KeyModule entry, next to a field
 * of that type.
 */
package com.ld.acc.mine.ui.bindphone;

public final class BindPhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.bindphone.BindPhoneViewModel";

  @SuppressWarnings("unused")
  static BindPhoneViewModel keepFieldType;
}
