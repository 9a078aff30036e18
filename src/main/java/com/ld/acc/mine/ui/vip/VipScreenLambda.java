/*
 * Wraps one captured value as a one-argument function for the VIP screen. Variants 0 and 1 treat
 * it as a String and apply it to the SemanticsPropertyReceiver passed in, as an error state
 * description or a content description. Any other variant treats it as a MutableState handed with
 * the proposed SheetValue to confirmSheetValueChange.
 */
package com.ld.acc.mine.ui.vip;

import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class VipScreenLambda implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object value;

    public VipScreenLambda(Object obj, int i) {
        this.variant = i;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                String str = (String) this.value;
                return VipScreenKt.setErrorStateDescription(str, semantics);
            case 1:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                String str2 = (String) this.value;
                return VipScreenKt.setContentDescription(str2, semantics2);
            default:
                // In this branch the invoke argument is the SheetValue and the captured value is
                // the state, whereas the semantics branches take the receiver as the argument.
                SheetValue it = (SheetValue) obj;
                MutableState mutableState = (MutableState) this.value;
                return VipScreenKt.confirmSheetValueChange(mutableState, it);
        }
    }
}
