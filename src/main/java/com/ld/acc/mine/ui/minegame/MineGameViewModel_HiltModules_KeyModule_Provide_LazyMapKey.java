package com.ld.acc.mine.ui.minegame;

/**
 * Holds the view model's class name used as the lazy map key.
 */
public final class MineGameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MineGameViewModel keepFieldType;

  /**
   * Must equal MineGameViewModel's fully qualified name, so moving or renaming the class means
   * updating it.
   */
  public static String lazyClassKeyName = "com.ld.acc.mine.ui.minegame.MineGameViewModel";
}
