/*
 * Boolean-consuming function that hands a captured Compose State and the received flag to one of
 * four WebViewKt update helpers, picked by kind.
 */
package com.ld.acc.core.widget;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class StateBooleanAdapter implements Function1 {
    public final int kind;
    public final State state;

    public StateBooleanAdapter(State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing happens before the switch, so a null or non-Boolean argument fails for every
        // kind before any helper runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0:
                return WebViewKt.updateState(this.state, booleanValue);
            case 1:
                return WebViewKt.updateClientState(this.state, booleanValue);
            case 2:
                return WebViewKt.updateStateFlag(this.state, booleanValue);
            // Kind 3 and any value outside 0 to 2 land here.
            default:
                return WebViewKt.updateStateToggle(this.state, booleanValue);
        }
    }
}
