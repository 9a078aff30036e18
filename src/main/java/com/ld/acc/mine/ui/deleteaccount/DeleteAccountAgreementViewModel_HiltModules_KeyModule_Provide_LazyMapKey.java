/*
 * Holds the view model's fully qualified class name as a string key, next to a static field typed
 * with that class.
 */
package com.ld.acc.mine.ui.deleteaccount;

public final class DeleteAccountAgreementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DeleteAccountAgreementViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ld.acc.mine.ui.deleteaccount.DeleteAccountAgreementViewModel";
}
