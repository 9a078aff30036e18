/*
 * Reads through one captured MutableState when called. Kind 0 uses the traffic chart helper, and
 * any other kind uses the ReportContent bottom sheet helper.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateThunk0 implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateThunk0(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BoostComponentsKt.TrafficChartItem$lambda$17(this.state);
            default:
                return ReportContentKt.bottomSheetModalContent$lambda$5$lambda$4$lambda$3$lambda$2(this.state);
        }
    }
}
