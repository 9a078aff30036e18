/*
 * Bundles one untyped target with an index so a single Function0 class serves three
 * account-security callbacks. invoke() casts the target for the chosen branch and returns that
 * callback's result.
 */
package com.ld.acc.mine.ui.security;

import kotlin.jvm.functions.Function0;

public final class AccountSecurityScreenFunction implements Function0 {
  public final int index;
  /**
   * An AccountSecurityViewModel for index 0 and 1, and a Function0 action for any other index,
   * which is passed to invokeSettingClickAction. A mismatch throws ClassCastException.
   */
  public final Object target;

  public AccountSecurityScreenFunction(Object target, int index) {
    this.index = index;
    this.target = target;
  }

  // Dispatches to the screen callback selected by index.
  @Override
  public final Object invoke() {
    Object viewModel;
    switch (index) {
      case 0:
        viewModel = this.target;
        return AccountSecurityScreenKt$AccountSecurityScreen$1.navigateBack((AccountSecurityViewModel) viewModel);
      case 1:
        viewModel = this.target;
        return AccountSecurityScreenKt$AccountSecurityScreen$2$1$1.navigateToDeleteAccount((AccountSecurityViewModel) viewModel);
      default:
        Function0 action = (Function0) this.target;
        return AccountSecurityScreenKt.invokeSettingClickAction(action);
    }
  }
}
