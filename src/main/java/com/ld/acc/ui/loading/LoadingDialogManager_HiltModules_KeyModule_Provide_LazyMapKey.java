/*
 * Holds `LoadingDialogManager`'s fully qualified name as the string key for the `KeyModule` entry.
 */
package com.ld.acc.ui.loading;

public final class LoadingDialogManager_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.ui.loading.LoadingDialogManager";
  static LoadingDialogManager keepFieldType;
}
