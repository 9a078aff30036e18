/*
 * Captures the arguments of a flexible tab bar call for later replay with a Composer and an int.
 * It dispatches on kind to one of three TabBarKt methods: the independent variant for 0, the base
 * variant for 1 and the stateful variant for any other value. The first constructor takes kind
 * explicitly. The second takes the callback after the layout config and always sets kind to 1.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/** Recomposition lambda for the flexible tab bars; {@code kind} selects the variant. */
public final class TabBarContentLambda implements Function2 {
    /**
     * The second constructor fixes this at 1, so only the first constructor can produce kind 0 or
     * the stateful variant.
     */
    public final int kind;
    public final long containerColor;
    /**
     * Held as the general kotlin.Function because its arity varies: invoke casts it to Function1
     * for kinds 0 and 1 and to Function2 otherwise. The second constructor accepts only a
     * Function1 and sets kind 1, so its instances pass this cast. With the first constructor, the
     * caller must match arity to kind.
     */
    public final Function call;
    public final int changed;
    public final Function5 content;
    public final int defaultFlags;
    public final TabIndicatorConfig indicatorConfig;
    public final List items;
    public final TabLayoutConfig layoutConfig;
    public final Modifier modifier;
    public final int selected;

    public TabBarContentLambda(List items, int selected, Function call, Function5 content, Modifier modifier, long containerColor, TabIndicatorConfig indicatorConfig, TabLayoutConfig layoutConfig, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.selected = selected;
        this.call = call;
        this.content = content;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.indicatorConfig = indicatorConfig;
        this.layoutConfig = layoutConfig;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public TabBarContentLambda(List items, int selected, Function5 content, Modifier modifier, long containerColor, TabIndicatorConfig indicatorConfig, TabLayoutConfig layoutConfig, Function1 call, int changed, int defaultFlags) {
        this.kind = 1;
        this.items = items;
        this.selected = selected;
        this.content = content;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.indicatorConfig = indicatorConfig;
        this.layoutConfig = layoutConfig;
        this.call = call;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // Each branch passes the same captured values in the same order and differs only
                // in its target and in how call is cast. p2 must be a non-null Integer.
                return TabBarKt.recomposeIndependentFlexibleTabBar(this.items, this.selected, (Function1) this.call, this.content, this.modifier, this.containerColor, this.indicatorConfig, this.layoutConfig, this.changed, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return TabBarKt.recomposeBaseFlexibleTabBar(this.items, this.selected, (Function1) this.call, this.content, this.modifier, this.containerColor, this.indicatorConfig, this.layoutConfig, this.changed, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TabBarKt.recomposeStatefulFlexibleTabBar(this.items, this.selected, (Function2) this.call, this.content, this.modifier, this.containerColor, this.indicatorConfig, this.layoutConfig, this.changed, this.defaultFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
