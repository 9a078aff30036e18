/*
 * Holds GameViewModel's fully qualified class name as a string map key.
 */
package com.ld.acc.game.ui.game;

public final class GameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GameViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.game.ui.game.GameViewModel";
}
