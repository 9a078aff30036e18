/*
 * Passes a String argument to CouponRecordScreenKt$CouponRecordScreen$3.identityTabTitle and
 * returns its result; it captures nothing.
 */
package com.ld.acc.mine.ui.coupon;

import kotlin.jvm.functions.Function1;

public final class CouponRecordStringFunction implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return CouponRecordScreenKt$CouponRecordScreen$3.identityTabTitle((String)value);
   }
}
