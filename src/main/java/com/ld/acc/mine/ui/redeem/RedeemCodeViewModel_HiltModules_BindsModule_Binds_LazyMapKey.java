/*
 * Stores the view model's fully qualified class name as a string key; it must match if the class
 * is renamed or moved.
 */
package com.ld.acc.mine.ui.redeem;

public final class RedeemCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RedeemCodeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.redeem.RedeemCodeViewModel";
}
