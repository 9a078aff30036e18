/*
 * Holds BindPhoneViewModel's fully qualified class name as a string map key, kept beside a field
 * of that type.
 */
package com.ld.acc.mine.ui.bindphone;

public final class BindPhoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.bindphone.BindPhoneViewModel";

  @SuppressWarnings("unused")
  static BindPhoneViewModel keepFieldType;
}
