/*
 * Carries one String into a semantics block: invoke takes the SemanticsPropertyReceiver and passes
 * it, with the text, to one of three SpaceScreenKt functions.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

// Semantics lambda with a captured text; the target is chosen by the selector
public final class SemanticsTextFunction implements Function1 {
    public final int selector;
    public final String text;

    public SemanticsTextFunction(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Selector 0 picks the SpaceScreen target and 1 the first SpaceScreenContent target. 2 or
        // any other value picks the second SpaceScreenContent target.
        switch (selector) {
            case 0: return SpaceScreenKt.SpaceScreen$lambda$119$lambda$118((String)text, (SemanticsPropertyReceiver)arg0);
            case 1: return SpaceScreenKt.SpaceScreenContent$lambda$36$lambda$35((String)text, (SemanticsPropertyReceiver)arg0);
            default: return SpaceScreenKt.SpaceScreenContent$lambda$39$lambda$38((String)text, (SemanticsPropertyReceiver)arg0);
        }
    }
}
