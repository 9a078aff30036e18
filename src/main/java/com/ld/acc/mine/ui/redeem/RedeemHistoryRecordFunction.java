/*
 * Stateless Function2 that casts its two arguments to an Integer and a RedeemCodeRecord, passes
 * both to redeemRecordKey and returns that call's result.
 */
package com.ld.acc.mine.ui.redeem;

import com.ld.acc.core.data.module.RedeemCodeRecord;

import kotlin.jvm.functions.Function2;

public final class RedeemHistoryRecordFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return RedeemHistoryScreenKt.redeemRecordKey((Integer) obj, (RedeemCodeRecord) obj2);
    }
}
