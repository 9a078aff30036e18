/*
 * Captures every argument of a text tab bar call so it can be replayed later as a function of a
 * Composer and an int. Kind 0 replays through TabBarKt.recomposeStatefulTabBar and any other kind
 * through TabBarKt.recomposeIndependentTabBar. Both receive the captured values in constructor
 * order, followed by the Composer and the unboxed int.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the text tab bars; {@code kind} selects the variant. */
public final class TabBarComposeLambda implements Function2 {
    public final int kind;
    /**
     * The three colors are carried as raw long values and forwarded unchanged; this class never
     * interprets them.
     */
    public final long color1;
    public final long color2;
    public final long color3;
    /**
     * Typed as the general kotlin.Function because its arity depends on kind: invoke casts it to
     * Function2 for kind 0 and to Function1 otherwise. Passing the other arity fails with a
     * ClassCastException, and only when invoke runs.
     */
    public final Function content;
    public final int changed;
    public final int flags;
    public final TabIndicatorConfig indicatorConfig;
    public final List items;
    public final TabLayoutConfig layoutConfig;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final int selected;
    public final int value;
    public final FontWeight weight1;
    public final FontWeight weight2;

    public TabBarComposeLambda(List items, Function1 onSelect, int selected, Function content, Modifier modifier, long color1, long color2, long color3, FontWeight weight1, FontWeight weight2, TabIndicatorConfig indicatorConfig, TabLayoutConfig layoutConfig, int flags, int changed, int value, int kind) {
        this.kind = kind;
        this.items = items;
        this.onSelect = onSelect;
        this.selected = selected;
        this.content = content;
        this.modifier = modifier;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.weight1 = weight1;
        this.weight2 = weight2;
        this.indicatorConfig = indicatorConfig;
        this.layoutConfig = layoutConfig;
        this.flags = flags;
        this.changed = changed;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // p1 must be a Composer and p2 a non-null Integer, since a null p2 fails on
                // unboxing.
                return TabBarKt.recomposeStatefulTabBar(this.items, this.onSelect, this.selected, (Function2) this.content, this.modifier, this.color1, this.color2, this.color3, this.weight1, this.weight2, this.indicatorConfig, this.layoutConfig, this.flags, this.changed, this.value, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TabBarKt.recomposeIndependentTabBar(this.items, this.onSelect, this.selected, (Function1) this.content, this.modifier, this.color1, this.color2, this.color3, this.weight1, this.weight2, this.indicatorConfig, this.layoutConfig, this.flags, this.changed, this.value, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
