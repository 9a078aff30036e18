/*
 * Function object with two modes: selector 0 reads the current page of a PagerState, and any other
 * selector reads the size of a List.
 */
package com.ld.acc.mine.ui.myorders;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PagerOrdersSupplier implements Function0 {
  public final int selector;
  public final Object target;

  public PagerOrdersSupplier(Object obj, int i) {
    this.selector = i;
    this.target = obj;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return MyOrdersScreenKt$MyOrdersScreen$1$1.currentPageOf((PagerState) target);
      // target must have the type that matches the selector, or the cast throws
      // ClassCastException.
      default: return MyOrdersScreenKt.sizeOf((List) target);
    }
  }
}
