/*
 * Stores CouponViewModel's qualified class name as a string key for the key-module entry.
 */
package com.ld.acc.mine.ui.coupon;

public final class CouponViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CouponViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.coupon.CouponViewModel";
}
