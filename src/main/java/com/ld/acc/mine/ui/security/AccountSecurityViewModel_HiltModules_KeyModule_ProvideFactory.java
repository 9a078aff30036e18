/*
 * Supplies KeyModule's boolean through get() and shares one lazily created instance through the
 * holder class. provide() delegates straight to KeyModule.provide(), which always returns true.
 */
package com.ld.acc.mine.ui.security;

import D1.d;

public final class AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountSecurityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created when InstanceHolder is first loaded, which happens on
   * the first create() call.
   */
  public static final class InstanceHolder {
    static final AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
