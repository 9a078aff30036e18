/*
 * Holds the same GameDetailViewModel class-name key as the BindsModule key holder, here for the
 * KeyModule provide entry.
 */
package com.ld.acc.game.ui.gamedetail;

public final class GameDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ld.acc.game.ui.gamedetail.GameDetailViewModel";

  static GameDetailViewModel keepFieldType;
}
