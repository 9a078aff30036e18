/*
 * Captures one ConsumptionRecord with its modifier and two int values. A two-argument callback
 * taking a Composer and an Integer can then draw the record either as an asset item card or as an
 * order record item from the my-orders package.
 */
package com.ld.acc.mine.ui.myassets;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.ConsumptionRecord;
import com.ld.acc.mine.ui.myorders.MyOrdersComponentsKt;

import kotlin.jvm.functions.Function2;

public final class MyAssetsRecordLambda implements Function2 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final ConsumptionRecord record;
    public final Modifier modifier;
    public final int firstValue;
    public final int secondValue;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Branch 0 draws the asset card and any other value draws the order record item. Both
        // receive the five captured values in the same order, followed by the composer and the
        // Integer.
        switch (branch) {
            case 0:
                return MyAssetsComponentsKt.invokeAssetItemCard(
                        this.record,
                        this.modifier,
                        this.firstValue,
                        this.secondValue,
                        (Composer) obj,
                        (Integer) obj2
                );
            default:
                return MyOrdersComponentsKt.invokeOrderRecordItem(
                        this.record,
                        this.modifier,
                        this.firstValue,
                        this.secondValue,
                        (Composer) obj,
                        (Integer) obj2
                );
        }
    }

    /**
     * The two unnamed ints are stored as firstValue and secondValue and forwarded unchanged; the
     * branch comes last.
     */
    public MyAssetsRecordLambda(ConsumptionRecord consumptionRecord, Modifier modifier, int i, int i2, int branch) {
        this.branch = branch;
        this.record = consumptionRecord;
        this.modifier = modifier;
        this.firstValue = i;
        this.secondValue = i2;
    }
}
