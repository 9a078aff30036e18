/*
 * Stateless Function1 that casts its argument to String and forwards it to identityString,
 * returning that call's result.
 */
package com.ld.acc.mine.ui.redeem;

import kotlin.jvm.functions.Function1;

public final class RedeemHistoryQueryFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return RedeemHistoryScreenKt$RedeemHistoryScreen$3.identityString((String) obj);
    }
}
