/*
 * Holds the view model's qualified class name as a map key string, plus a field of that type.
 */
package com.ld.acc.mine.ui.myorders;

public final class MyOrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyOrdersViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.ld.acc.mine.ui.myorders.MyOrdersViewModel";
}
