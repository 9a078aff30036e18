/*
 * Holds the same key string as the Binds key holder, here tied to KeyModule's provide method.
 */
package com.ld.acc.base.ui.dialog;

public final class BindPhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BindPhoneViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.base.ui.dialog.BindPhoneViewModel";
}
