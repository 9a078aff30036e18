/*
 * Packs two untyped references and an index into a Function0, so one class can serve three
 * callbacks whose arguments have different types. invoke() casts source and argument to whatever
 * its branch needs and forwards them.
 */
package com.ld.acc.mine.ui.redeem;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class RedeemCodeStateFunction implements Function0 {
  public final int index;
  /**
   * Cast to RedeemHistoryViewModel for index 0 and 1 and to a Compose State for any other index,
   * so the object passed in must match the index or invoke() throws ClassCastException.
   */
  public final Object source;
  /**
   * A RedeemHistoryType for index 0 and 1, and a RedeemCodeViewModel for every other index.
   */
  public final Object argument;

  public RedeemCodeStateFunction(Object source, Object argument, int index) {
    this.index = index;
    this.source = source;
    this.argument = argument;
  }

  // Dispatches to the screen callback selected by index.
  @Override
  public final Object invoke() {
    Object source;
    switch (index) {
      case 0:
        {
          source = this.source;
          // Cases 0 and 1 receive the same pair of values and differ only in which callback runs.
          RedeemHistoryType type = (RedeemHistoryType) this.argument;
          return RedeemHistoryScreenKt$RedeemHistoryScreen$3$1$3.refreshTab((RedeemHistoryViewModel) source, type);
        }
      case 1:
        {
          source = this.source;
          RedeemHistoryType type = (RedeemHistoryType) this.argument;
          return RedeemHistoryScreenKt$RedeemHistoryScreen$3$1$3.retryTab((RedeemHistoryViewModel) source, type);
        }
      default:
        {
          source = this.source;
          RedeemCodeViewModel viewModel = (RedeemCodeViewModel) this.argument;
          return RedeemCodeScreenKt.redeemWithState((State) source, viewModel);
        }
    }
  }
}
