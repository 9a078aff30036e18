/*
 * Holds BindPhoneViewModel's fully qualified class name as a lazy map key string.
 */
package com.ld.acc.base.ui.dialog;

public final class BindPhoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BindPhoneViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.base.ui.dialog.BindPhoneViewModel";
}
