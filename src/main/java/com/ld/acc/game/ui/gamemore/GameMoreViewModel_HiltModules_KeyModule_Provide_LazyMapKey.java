/*
 * Exposes GameMoreViewModel's fully qualified class name as a static string key for the key
 * module.
 */
package com.ld.acc.game.ui.gamemore;

public final class GameMoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.game.ui.gamemore.GameMoreViewModel";

  static GameMoreViewModel keepFieldType;
}
