/*
 * Function object with two modes: invoking it returns one of two actions from the my-orders
 * singleton holder, chosen by the selector.
 */
package com.ld.acc.mine.ui.myorders;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletonSupplier implements Function0 {
  public final int selector;

  public ComposableSingletonSupplier(int i) {
    this.selector = i;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return ComposableSingletons$MyOrdersScreenKt$3.secondAction();
      // Every selector except 0 lands here, so 1 and 7 behave alike.
      default: return ComposableSingletons$MyOrdersScreenKt$3.firstAction();
    }
  }
}
