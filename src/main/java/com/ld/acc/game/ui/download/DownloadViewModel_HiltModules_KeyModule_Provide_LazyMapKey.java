/*
 * Holds DownloadViewModel's fully qualified class name as a string map key.
 */
package com.ld.acc.game.ui.download;

public final class DownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.game.ui.download.DownloadViewModel";
}
