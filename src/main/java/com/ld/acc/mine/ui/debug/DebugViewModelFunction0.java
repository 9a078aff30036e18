/*
 * Lets the debug screen hand out callbacks that take no argument, each bound to one
 * DebugViewModel. Each instance holds the view model and an integer code. invoke forwards the view
 * model to the matching helper: the screen-event handler, a test call, navigation, a URL choice or
 * error-dialog confirmation.
 */
package com.ld.acc.mine.ui.debug;

import kotlin.jvm.functions.Function0;

// Shared lambda class: switchingField selects which view model action runs.
public final class DebugViewModelFunction0 implements Function0 {
   public final int switchingField;
   public final DebugViewModel viewModel;

   public DebugViewModelFunction0(DebugViewModel viewModel, int switchingField) {
      super();
      this.switchingField = switchingField;
      this.viewModel = viewModel;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingField) {
      case 0: {
        return DebugScreenKt$DebugScreen$1.handleScreenEvent(this.viewModel);
      }
      case 1: {
        return DebugScreenKt$DebugScreen$2$1$1$1$3$1.callTestJavaScriptBridge(this.viewModel);
      }
      case 2: {
        return DebugScreenKt$DebugScreen$2$1$1$1$4$1.callTestClaimTrial(this.viewModel);
      }
      case 3: {
        return DebugScreenKt$DebugScreen$2$1$1$1$8$1.onNavigateClick(this.viewModel);
      }
      case 4: {
        return DebugScreenKt$DebugScreen$2$1$1$1$8$1.useBaiduUrl(this.viewModel);
      }
      // Codes 5 and above, and any negative code, confirm the error dialog through
      // DebugViewModel.onErrorDialogConfirm.
      default: {
        return DebugViewModel.onErrorDialogConfirm(this.viewModel);
      }
    }
  }
}
