/*
 * Holds the same class-name key as its binds-module counterpart, here for the key module's provide
 * method.
 */
package com.ld.acc.auth.ui;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.auth.ui.LoginViewModel";
  static LoginViewModel keepFieldType;
}
