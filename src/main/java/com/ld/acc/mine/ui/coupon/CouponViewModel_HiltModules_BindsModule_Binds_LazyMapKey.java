/*
 * Holds CouponViewModel's qualified class name as a string key, next to a field of that type.
 */
package com.ld.acc.mine.ui.coupon;

public final class CouponViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CouponViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.coupon.CouponViewModel";
}
