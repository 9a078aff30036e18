/*
 * Defers a coupon-screen action that needs two captured values. invoke casts targetObj and
 * argumentObj to the types the chosen code expects and forwards both, so callers can hand out a
 * callback that takes no argument.
 */
package com.ld.acc.mine.ui.coupon;

import com.ld.acc.core.data.module.Coupon;
import com.ld.acc.core.data.module.CouponType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda class: switchingField selects the callback run with targetObj and argumentObj.
public final class CouponTypeAction implements Function0 {
   public final int switchingField;
   public final Object targetObj;
   /**
    * Holds a CouponType for codes 0 and 1 and a Coupon for any other code; a value of another type
    * throws ClassCastException when invoke runs.
    */
   public final Object argumentObj;

   public CouponTypeAction(Object targetObj, Object argumentObj, int switchingField) {
      super();
      this.switchingField = switchingField;
      this.targetObj = targetObj;
      this.argumentObj = argumentObj;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingField) {
      case 0: {
        CouponType couponType = (CouponType)this.argumentObj;
        return CouponRecordScreenKt$CouponRecordScreen$3$1$3.retryTab((CouponViewModel)this.targetObj, couponType);
      }
      case 1: {
        CouponType couponType = (CouponType)this.argumentObj;
        return CouponRecordScreenKt$CouponRecordScreen$3$1$3.refreshTab((CouponViewModel)this.targetObj, couponType);
      }
      // In this branch targetObj is a Function1 rather than a view model, so one instance binds a
      // click handler to the Coupon that was clicked.
      default: {
        return CouponRecordScreenKt$CouponListContent$2.clickCoupon((Function1)this.targetObj, (Coupon)this.argumentObj);
      }
    }
  }
}
