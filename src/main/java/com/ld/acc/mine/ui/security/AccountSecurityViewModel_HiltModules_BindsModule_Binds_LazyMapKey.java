/*
 * Holds the fully qualified name of AccountSecurityViewModel as a string key, beside a static
 * field typed with that class.
 */
package com.ld.acc.mine.ui.security;

public final class AccountSecurityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.security.AccountSecurityViewModel";

  static AccountSecurityViewModel keepFieldType;
}
