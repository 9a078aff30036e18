/*
 * Holds the fully qualified class name that serves as the string key for WebViewViewModel's key
 * set entry.
 */
package com.ld.acc.core.widget;

public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.core.widget.WebViewViewModel";
}
