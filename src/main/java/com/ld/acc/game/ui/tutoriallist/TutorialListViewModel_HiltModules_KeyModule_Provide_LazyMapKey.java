/*
 * Holds TutorialListViewModel's fully qualified class name as a static string, beside an
 * unassigned static field of that type.
 */
package com.ld.acc.game.ui.tutoriallist;

public final class TutorialListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TutorialListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.game.ui.tutoriallist.TutorialListViewModel";
}
