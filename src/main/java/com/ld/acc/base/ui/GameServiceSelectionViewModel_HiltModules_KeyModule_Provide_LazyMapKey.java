package com.ld.acc.base.ui;

public final class GameServiceSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name; update it on any rename or move.
   */
  public static String lazyClassKeyName = "com.ld.acc.base.ui.GameServiceSelectionViewModel";

  // Keeps the view model type referenced so the lazy class key stays valid.
  static GameServiceSelectionViewModel keepFieldType;
}
