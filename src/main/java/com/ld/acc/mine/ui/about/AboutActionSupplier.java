/*
 * Wraps a stored Function0 in another Function0. Kind 0 routes the action to
 * AboutScreenKt.invokeIfPresent, and every other kind routes it to AboutScreenKt.runClickAction.
 */
package com.ld.acc.mine.ui.about;

import kotlin.jvm.functions.Function0;

public final class AboutActionSupplier implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;
    public final Function0 action;

    public AboutActionSupplier(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AboutScreenKt.invokeIfPresent(this.action);
            default:
                return AboutScreenKt.runClickAction(this.action);
        }
    }
}
