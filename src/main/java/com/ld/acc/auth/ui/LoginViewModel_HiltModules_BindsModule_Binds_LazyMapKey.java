/*
 * Holds LoginViewModel's fully qualified class name as a public, non-final static string key, next
 * to a static field of type LoginViewModel.
 */
package com.ld.acc.auth.ui;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.auth.ui.LoginViewModel";
  static LoginViewModel keepFieldType;
}
