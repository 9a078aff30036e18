/*
 * A two-argument function that casts the index to Integer and the item to Coupon, then returns
 * CouponRecordScreenKt.couponKey for that pair.
 */
package com.ld.acc.mine.ui.coupon;

import com.ld.acc.core.data.module.Coupon;

import kotlin.jvm.functions.Function2;

public final class CouponRecordLambda
implements Function2 {
    @Override
    public final Object invoke(Object index, Object coupon) {
        return CouponRecordScreenKt.couponKey((Integer)index, (Coupon)coupon);
    }
}
