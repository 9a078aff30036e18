/*
 * Captures the arguments of a button or tab call so they can be replayed later as a two-argument
 * function of a Composer and an int. The constructor used fixes kind, and invoke uses kind to pick
 * ButtonKt.recomposeButton or TabBarKt.recomposeTab. Both targets get the captured values in the
 * same order.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Recomposition lambda for a button (kind 0) or a tab (kind 1). */
public final class ButtonTabBarContent implements Function2 {
    /**
     * Set only by the constructors: 0 from the one taking onClick first, 1 from the one taking
     * enabled first. invoke treats every value other than 0 like 1.
     */
    public final int kind;
    public final int changed;
    public final Function3 content;
    public final boolean enabled;
    public final int defaultFlags;
    public final Modifier modifier;
    public final Function0 onClick;

    public ButtonTabBarContent(Function0 onClick, Modifier modifier, boolean enabled, Function3 content, int changed, int defaultFlags) {
        this.kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public ButtonTabBarContent(boolean enabled, Function0 onClick, Modifier modifier, Function3 content, int changed, int defaultFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer. Anything else fails with a
        // ClassCastException, or, for a null p2, a NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return ButtonKt.recomposeButton(this.onClick, this.modifier, this.enabled, this.content, this.changed, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TabBarKt.recomposeTab(this.onClick, this.modifier, this.enabled, this.content, this.changed, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
