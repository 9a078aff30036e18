/*
 * Runs one of four coupon-screen calls that take no argument, chosen by an integer code fixed at
 * construction, and passes the single captured object cast to the type that branch needs.
 */
package com.ld.acc.mine.ui.coupon;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Shared lambda class: switchingField selects which coupon record callback runs on targetObj.
public final class CouponRecordSwitchAction implements Function0 {
   public final int switchingField;
   /**
    * The runtime type must suit the code: PagerState for 0, CouponViewModel for 1, Function0 for 2
    * and List otherwise; a mismatch throws ClassCastException only when invoke runs.
    */
   public final Object targetObj;

   public CouponRecordSwitchAction(Object targetObj, int switchingField) {
      super();
      this.switchingField = switchingField;
      this.targetObj = targetObj;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingField) {
      case 0: {
        return CouponRecordScreenKt$CouponRecordScreen$1$1.currentPageOf((PagerState)this.targetObj);
      }
      case 1: {
        return CouponRecordScreenKt$CouponRecordScreen$2.onBackClick((CouponViewModel)this.targetObj);
      }
      case 2: {
        return CouponComponentKt.runCallback((Function0)this.targetObj);
      }
      // Any code other than 0, 1 and 2 lands here, negatives included.
      default: {
        return CouponRecordScreenKt.countCoupons((List)this.targetObj);
      }
    }
  }
}
