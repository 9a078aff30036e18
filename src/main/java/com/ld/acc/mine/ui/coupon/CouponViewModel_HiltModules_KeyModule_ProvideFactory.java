/*
 * Supplies KeyModule's key-set flag, which is always true. Both get() and the static provide()
 * delegate to CouponViewModel_HiltModules.KeyModule.provide(). create() returns a single shared
 * instance held in InstanceHolder.
 */
package com.ld.acc.mine.ui.coupon;

public final class CouponViewModel_HiltModules_KeyModule_ProvideFactory implements D1.d {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, on the first create() call.
     */
    static final CouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
