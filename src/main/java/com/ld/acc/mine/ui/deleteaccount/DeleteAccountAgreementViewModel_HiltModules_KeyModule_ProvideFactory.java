/*
 * Supplies KeyModule's boolean as a shared factory. get boxes the result of provide, provide
 * delegates straight to the module, and create always returns the same holder instance.
 */
package com.ld.acc.mine.ui.deleteaccount;

import D1.d;

public final class DeleteAccountAgreementViewModel_HiltModules_KeyModule_ProvideFactory implements d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeleteAccountAgreementViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeleteAccountAgreementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE only when create first touches this class, under
   * class-initialisation locking.
   */
  public static final class InstanceHolder {
    static final DeleteAccountAgreementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteAccountAgreementViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
