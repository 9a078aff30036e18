/*
 * Turns a page index into a pager move. invoke unboxes the Integer argument and passes it, with
 * the captured scope and pager state, to animateToTabPage, returning that call's result.
 */
package com.ld.acc.mine.ui.coupon;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class CouponRecordPageChangeFunction implements Function1 {
   public final CoroutineScope scope;
   public final PagerState pagerState;

    public CouponRecordPageChangeFunction(PagerState pagerState, CoroutineScope scope) {
      super();
      this.scope = scope;
      this.pagerState = pagerState;
  }

  @Override
  public final Object invoke(Object value) {
    // A null value throws NullPointerException on unboxing, and a non-Integer value throws
    // ClassCastException.
    int page = (Integer) value;
    return CouponRecordScreenKt$CouponRecordScreen$3.animateToTabPage(this.scope, this.pagerState, page);
  }
}
