/*
 * Keeps the view model's qualified class name as a string key.
 */
package com.ld.acc.base.ui;

public final class GameServiceSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.base.ui.GameServiceSelectionViewModel";

  static GameServiceSelectionViewModel keepFieldType;
}
