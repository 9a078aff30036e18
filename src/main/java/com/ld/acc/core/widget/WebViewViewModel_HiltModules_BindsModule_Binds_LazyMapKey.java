/*
 * Holds the fully qualified class name that serves as the string key for WebViewViewModel's bound
 * map entry.
 */
package com.ld.acc.core.widget;

public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.core.widget.WebViewViewModel";
}
