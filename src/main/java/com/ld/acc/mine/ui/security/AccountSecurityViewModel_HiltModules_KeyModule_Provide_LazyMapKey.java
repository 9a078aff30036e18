/*
 * Stores AccountSecurityViewModel's fully qualified class name as a string key, together with a
 * static field declared with that type.
 */
package com.ld.acc.mine.ui.security;

public final class AccountSecurityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.security.AccountSecurityViewModel";

  static AccountSecurityViewModel keepFieldType;
}
