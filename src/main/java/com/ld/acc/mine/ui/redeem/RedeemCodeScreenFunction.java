/*
 * Wraps a RedeemCodeViewModel and an int selector so that one Function0 class can stand in for
 * five different no-argument screen callbacks. invoke() reads the index and forwards the stored
 * view model to the matching static method, returning that method's result.
 */
package com.ld.acc.mine.ui.redeem;

import kotlin.jvm.functions.Function0;

public final class RedeemCodeScreenFunction implements Function0 {
  /**
   * Fixed at construction. Values 0 to 3 pick a specific callback, and any other value, including
   * a negative one, falls through to redeemCallback.
   */
  public final int index;
  public final RedeemCodeViewModel viewModel;

  public RedeemCodeScreenFunction(RedeemCodeViewModel viewModel, int index) {
    this.index = index;
    this.viewModel = viewModel;
  }

  // Dispatches to the screen callback selected by index.
  @Override
  public final Object invoke() {
    RedeemCodeViewModel viewModel;
    switch (index) {
      case 0:
        viewModel = this.viewModel;
        return RedeemCodeScreenKt$RedeemCodeScreen$2.onViewModelAction((RedeemCodeViewModel) viewModel);
      case 1:
        viewModel = this.viewModel;
        return RedeemCodeScreenKt$RedeemCodeScreen$2$2.onNestedViewModelAction((RedeemCodeViewModel) viewModel);
      case 2:
        viewModel = this.viewModel;
        return RedeemCodeScreenKt$RedeemCodeScreen$3.onContentViewModelAction((RedeemCodeViewModel) viewModel);
      case 3:
        viewModel = this.viewModel;
        return RedeemCodeScreenKt.redeemAction((RedeemCodeViewModel) viewModel);
      default:
        viewModel = this.viewModel;
        return RedeemCodeScreenKt.redeemCallback((RedeemCodeViewModel) viewModel);
    }
  }
}
