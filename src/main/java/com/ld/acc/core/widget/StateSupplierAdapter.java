/*
 * Supplier that reads from a captured Compose State through one of two WebViewKt readers: kind 0
 * reads the value, any other kind reads the flag.
 */
package com.ld.acc.core.widget;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class StateSupplierAdapter implements Function0 {
    public final int kind;
    public final State state;

    public StateSupplierAdapter(State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is stored between calls; each invoke delegates to the reader again.
        switch (this.kind) {
            case 0:
                return WebViewKt.readStateValue(this.state);
            default:
                return WebViewKt.readStateFlag(this.state);
        }
    }
}
