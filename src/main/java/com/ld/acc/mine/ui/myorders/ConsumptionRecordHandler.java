/*
 * Adapts a two-argument callback to orderNoOrIndex by casting the first argument to Integer and
 * the second to ConsumptionRecord; other types throw ClassCastException.
 */
package com.ld.acc.mine.ui.myorders;

import com.ld.acc.core.data.module.ConsumptionRecord;

import kotlin.jvm.functions.Function2;

public final class ConsumptionRecordHandler implements Function2 {
  public ConsumptionRecordHandler() {
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return MyOrdersScreenKt.orderNoOrIndex((Integer) obj, (ConsumptionRecord) obj2);
  }
}
