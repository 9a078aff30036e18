/*
 * Stores the view model's fully qualified class name as a string key; it must match if the class
 * is renamed or moved.
 */
package com.ld.acc.mine.ui.redeem;

public final class RedeemHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RedeemHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.redeem.RedeemHistoryViewModel";
}
