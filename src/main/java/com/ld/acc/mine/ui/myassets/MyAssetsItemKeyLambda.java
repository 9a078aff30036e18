/*
 * Computes an item key from a pair: the Integer and the ConsumptionRecord are cast and passed to
 * itemKeyFor in that order.
 */
package com.ld.acc.mine.ui.myassets;

import com.ld.acc.core.data.module.ConsumptionRecord;

import kotlin.jvm.functions.Function2;

public final class MyAssetsItemKeyLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MyAssetsScreenKt.itemKeyFor((Integer) obj, (ConsumptionRecord) obj2);
    }
}
