/*
 * Records ShopDetailViewModel's fully qualified name as a string key, beside a field of that type.
 */
package com.ld.acc.game.ui.shop;

public final class ShopDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShopDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.game.ui.shop.ShopDetailViewModel";
}
