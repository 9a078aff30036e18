/*
 * Ties a MyOrdersViewModel to one of three screen callbacks, chosen by the selector, so one class
 * serves back navigation, refresh and retry.
 */
package com.ld.acc.mine.ui.myorders;

import kotlin.jvm.functions.Function0;

public final class MyOrdersViewModelSupplier implements Function0 {
  public final int selector;
  public final MyOrdersViewModel model;

  public MyOrdersViewModelSupplier(MyOrdersViewModel myOrdersViewModel, int i) {
    this.selector = i;
    this.model = myOrdersViewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return MyOrdersScreenKt$MyOrdersScreen$2$1.navigateBack12(model);
      case 1: return MyOrdersScreenKt$MyOrdersScreen$2$2$1$3.refreshOrders(model);
      // Any selector other than 0 and 1 ends here, so 2 and 5 both retry.
      default: return MyOrdersScreenKt$MyOrdersScreen$2$2$1$3.retryOrders(model);
    }
  }
}
