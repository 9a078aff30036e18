/*
 * Keeps the fully qualified name of MessageViewModel as the string lazyClassKeyName.
 */
package com.ld.acc.mine.ui.message;

public final class MessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.message.MessageViewModel";
}
