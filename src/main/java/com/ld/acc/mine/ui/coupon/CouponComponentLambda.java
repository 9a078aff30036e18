/*
 * A no-argument function that returns whatever CouponComponentKt.unitLambda() returns.
 */
package com.ld.acc.mine.ui.coupon;

import kotlin.jvm.functions.Function0;

public final class CouponComponentLambda
implements Function0 {
    @Override
    public final Object invoke() {
        return CouponComponentKt.unitLambda();
    }
}
