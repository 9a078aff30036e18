/*
 * A two-argument Boolean callback that hands both values, together with the captured expanded and
 * overflow states, to an ExpandableTextKt setter. Kind 0 picks setToggleStates and any other kind
 * picks setSimpleToggleStates.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ExpandableTextStateToggle implements Function2 {
    public final int kind;
    public final MutableState expandedState;
    public final MutableState overflowState;

    public ExpandableTextStateToggle(MutableState expandedState, MutableState overflowState, int kind) {
        this.kind = kind;
        this.expandedState = expandedState;
        this.overflowState = overflowState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both arguments are unboxed immediately, so a null Boolean throws NullPointerException
        // before any state is touched.
        boolean first = (Boolean) p0;
        boolean second = (Boolean) p1;
        switch (kind) {
            case 0:
                return ExpandableTextKt.setToggleStates(expandedState, overflowState, first, second);
            default:
                return ExpandableTextKt.setSimpleToggleStates(expandedState, overflowState, first, second);
        }
    }
}
