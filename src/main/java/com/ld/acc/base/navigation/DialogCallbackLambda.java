/*
 * Wraps one of six dialog callbacks as a no-argument function: the constructor stores a target, a
 * callbacks object and a variant number, and invoke switches on the variant to call the matching
 * static helper with both objects cast to that helper's parameter types.
 */
package com.ld.acc.base.navigation;

import com.ld.acc.base.ui.dialog.DialogDataManager;

import kotlin.jvm.functions.Function0;

public final class DialogCallbackLambda implements Function0 {
  public final int variant;
  public final Object target;
  public final Object callbacks;

  public DialogCallbackLambda(Object target, Object callbacks, int variant) {
    this.variant = variant;
    this.target = target;
    this.callbacks = callbacks;
  }

  @Override
  public final Object invoke() {
    // Variants 0 to 4 need target to be a DialogCallbackHandler and callbacks an
    // ErrorDialogCallbacks; a wrong pairing fails with ClassCastException when invoked, not at
    // construction.
    switch (variant) {
      case 0:
        return ErrorDialogNavigationKt$errorDialogSection$1.confirmCallback((DialogCallbackHandler) target,
            (DialogDataManager.ErrorDialogCallbacks) callbacks);
      case 1:
        return ErrorDialogNavigationKt$errorDialogSection$1.cancelCallback((DialogCallbackHandler) target,
            (DialogDataManager.ErrorDialogCallbacks) callbacks);
      case 2:
        return ErrorDialogNavigationKt$errorDialogSection$2.confirmCallbackAction((DialogCallbackHandler) target,
            (DialogDataManager.ErrorDialogCallbacks) callbacks);
      case 3:
        return ErrorDialogNavigationKt$errorDialogSection$2.dismissCallback((DialogCallbackHandler) target,
            (DialogDataManager.ErrorDialogCallbacks) callbacks);
      case 4:
        return ErrorDialogNavigationKt$errorDialogSection$2.dismissCallbackAction((DialogCallbackHandler) target,
            (DialogDataManager.ErrorDialogCallbacks) callbacks);
      // Any other variant, such as 5 or -1, is the custom dialog case, with target a
      // CustomDialogRoute and callbacks a Function0.
      default:
        return CustomDialogNavigationKt$customDialogSection$1.cleanupAndNavigate((CustomDialogRoute) target, (Function0) callbacks);
    }
  }
}
