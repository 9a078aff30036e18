package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas of the minimum width tab bar preview; {@code kind} selects the body. */
public final class TabLabelLambda implements Function1 {
    public final int kind;

    public TabLabelLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 expects a String. Any other kind casts p1 to Integer, so the argument type must
        // follow kind.
        switch (this.kind) {
            case 0:
                return TabBarKt.identityMinWidthItem((String) p1);
            default:
                return TabBarKt.onMinWidthPreviewSelect((Integer) p1);
        }
    }
}
