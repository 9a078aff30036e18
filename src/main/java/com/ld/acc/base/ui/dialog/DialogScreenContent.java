/*
 * Stores the full argument list for one of two composables so it can be replayed later as a
 * Composer/Integer function: the trial-available dialog or the space screen's function entrance
 * row. The constructor used sets selector to 0 or 1 and decides what type target holds, so the
 * casts in invoke always match what was stored. Invoking passes the stored fields plus the
 * Composer and the boxed Integer to the chosen composable and returns its result.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.sdk.VirtualAppManager;
import com.ld.acc.space.ui.space.VASpaceScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogScreenContent implements Function2 {
    public final int selector;
    // Either a BoxScope or a VirtualAppManager.AppState, depending on the constructor used
    public final Object target;
    public final int value;
    public final boolean enabled;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Function0 tertiaryAction;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;

    /**
     * Selects the trial-available dialog path; the three actions come before value and enabled
     * here, the same order the forwarding call uses.
     */
    public DialogScreenContent(BoxScope boxScope, Function0 primaryAction, Function0 secondaryAction, Function0 tertiaryAction, int value, boolean enabled, Modifier modifier, int changedBits, int defaultBits) {
        this.selector = 0;
        this.target = boxScope;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.value = value;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                // The Integer is forwarded still boxed rather than unboxed; a first argument that
                // is not a Composer throws ClassCastException.
                return TrialAvailableDialogKt.recomposeTrialAvailableDialog((BoxScope) this.target, this.primaryAction, this.secondaryAction, this.tertiaryAction, this.value, this.enabled, this.modifier, this.changedBits, this.defaultBits, (Composer) obj, (Integer) obj2);
            default:
                // Uses the same stored fields, but value and enabled come before the three
                // actions; all three actions share one type, so reordering them in either call
                // still compiles and wires the wrong callbacks.
                return VASpaceScreenKt.recomposeFunctionEntranceRow((VirtualAppManager.AppState) this.target, this.value, this.enabled, this.primaryAction, this.secondaryAction, this.tertiaryAction, this.modifier, this.changedBits, this.defaultBits, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * The only constructor that sets selector to 1, and selector is final, so target is always an
     * AppState whenever this branch runs.
     */
    public DialogScreenContent(VirtualAppManager.AppState appState, int value, boolean enabled, Function0 primaryAction, Function0 secondaryAction, Function0 tertiaryAction, Modifier modifier, int changedBits, int defaultBits) {
        this.selector = 1;
        this.target = appState;
        this.value = value;
        this.enabled = enabled;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
}
