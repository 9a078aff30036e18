/*
 * Wraps KeyModule.provide as a provider. The create method returns one shared instance, held in a
 * holder class that the JVM initialises on first use, and get boxes the boolean.
 */
package com.ld.acc.mine.ui.redeem;

public final class RedeemCodeViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  public static RedeemCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RedeemCodeViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final RedeemCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RedeemCodeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
