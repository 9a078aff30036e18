/*
 * Binds a value and a MutableState to one of two ReportFeedbackBottomSheet handlers so that they
 * can run as a no-argument callback.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.runtime.MutableState;

import com.ld.acc.core.navigation.AccelerationSubType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchThunk0 implements Function0 {
    /**
     * Kind 0 requires an AccelerationSubType here, and any other kind requires a Function1. The
     * cast in invoke enforces this and throws ClassCastException on a mismatch.
     */
    public final Object value;
    public final MutableState state;
    public final int kind;

    public SwitchThunk0(Object obj, MutableState mutableState, int i) {
        this.kind = i;
        this.value = obj;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 handles a sub-type click and any other value handles the feedback confirm. Both
        // share the same captured state.
        switch (this.kind) {
            case 0:
                return ReportContentKt$ReportFeedbackBottomSheet$1.onSubTypeClick((AccelerationSubType) this.value, this.state);
            default:
                return ReportContentKt$ReportFeedbackBottomSheet$1.onFeedbackConfirm((Function1) this.value, this.state);
        }
    }
}
