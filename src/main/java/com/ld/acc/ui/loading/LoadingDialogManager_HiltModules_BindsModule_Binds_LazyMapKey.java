/*
 * Holds `LoadingDialogManager`'s fully qualified name as the string key for the `BindsModule` map
 * entry.
 */
package com.ld.acc.ui.loading;

public final class LoadingDialogManager_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.ui.loading.LoadingDialogManager";
  static LoadingDialogManager keepFieldType;
}
