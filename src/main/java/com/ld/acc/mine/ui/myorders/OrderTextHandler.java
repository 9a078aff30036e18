/*
 * One-argument function that casts its input to String and returns the result of identityText for
 * it.
 */
package com.ld.acc.mine.ui.myorders;

import kotlin.jvm.functions.Function1;

public final class OrderTextHandler implements Function1 {
  public OrderTextHandler() {
  }

  @Override
  public final Object invoke(Object obj) {
    return MyOrdersScreenKt$MyOrdersScreen$2$2.identityText((String) obj);
  }
}
