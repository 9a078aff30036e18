/*
 * Captures an empty loading state, a retry callback, a modifier and two int values, then replays
 * them with the Composer and Integer passed to invoke. Selector 0 sends the call to
 * SpaceScreenKt's empty-content function, and every other selector sends it to the function in
 * LoadingContentKt.
 */
package com.ld.acc.space.ui.space;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.ui.component.LoadingContentKt;
import com.ld.acc.ui.component.LoadingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable restart lambda for empty-state content; the target is chosen by the selector
public final class LoadingStateFunction implements Function2 {
    public final int selector;
    public final LoadingState.Empty state;
    public final Function0 onRetry;
    public final Modifier modifier;
    public final int flags1;
    public final int flags2;

    public LoadingStateFunction(LoadingState.Empty state, Function0 onRetry, Modifier modifier, int flags1, int flags2, int selector) {
        this.selector = selector;
        this.state = state;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The default branch catches every non-zero selector, so any value other than 0 behaves
        // like the LoadingContentKt case.
        switch (selector) {
            case 0: return SpaceScreenKt.EmptyContent$lambda$21(state, onRetry, modifier, flags1, flags2, (Composer)arg0, (Integer)arg1);
            default: return LoadingContentKt.showDefaultEmptyContent$lambda$6(state, onRetry, modifier, flags1, flags2, (Composer)arg0, (Integer)arg1);
        }
    }
}
