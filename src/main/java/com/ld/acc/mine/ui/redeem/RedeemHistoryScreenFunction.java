/*
 * Holds one untyped target and an index, so a single Function0 class covers three history-screen
 * callbacks. invoke() casts the target to the type the chosen branch expects and forwards it.
 */
package com.ld.acc.mine.ui.redeem;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RedeemHistoryScreenFunction implements Function0 {
  public final int index;
  /**
   * A PagerState for index 0, a RedeemHistoryViewModel for index 1 and a List for any other index.
   * A mismatch throws ClassCastException in invoke().
   */
  public final Object target;

  public RedeemHistoryScreenFunction(Object target, int index) {
    this.index = index;
    this.target = target;
  }

  // Dispatches to the screen callback selected by index.
  @Override
  public final Object invoke() {
    Object viewModel;
    switch (index) {
      case 0:
        PagerState pagerState = (PagerState) this.target;
        return RedeemHistoryScreenKt$RedeemHistoryScreen$1$1.currentPageOf(pagerState);
      case 1:
        viewModel = this.target;
        return RedeemHistoryScreenKt$RedeemHistoryScreen$2.navigateBack((RedeemHistoryViewModel) viewModel);
      default:
        viewModel = this.target;
        return RedeemHistoryScreenKt.listSize((List) viewModel);
    }
  }
}
