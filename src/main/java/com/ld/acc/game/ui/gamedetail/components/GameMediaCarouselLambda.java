/*
 * Captures the arguments of GameMediaCarousel so the composition can call it again. invoke
 * receives a Composer and a boxed int and replays the stored title, subtitle, items, callbacks and
 * modifier with that Composer. The stored changed flags are ORed with 1 and passed through
 * RecomposeScopeImplKt.updateChangedFlags, while $$default goes through untouched. Both branches
 * return Unit.INSTANCE.
 */
package com.ld.acc.game.ui.gamedetail.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameMediaCarouselLambda implements Function2 {
    /**
     * $$changed and $$default are stored exactly as the caller passed them, so every replay starts
     * from the same flags the first call received.
     */
    public final int $$changed;
    public final int $$default;
    public final List $items;
    public final String $subtitle;
    public final String $title;
    public final Function2 itemContent;
    // selects which carousel composable is restarted
    public final int classId;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Modifier $modifier;

    /**
     * classId is stored as given. Every value restarts GameMediaCarousel.
     */
    public GameMediaCarouselLambda(String title, String subtitle, List items, Function1 onItemClick, Function2 itemContent, Function1 onSelect, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$items = items;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.onSelect = onSelect;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.classId) {
            case 0:
                // The casts throw ClassCastException if invoke gets anything other than a
                // Composer. Unboxing throws NullPointerException if the second argument is null.
                Composer composer = (Composer) composerValue;
                int intValue = ((Integer) changedValue).intValue();
                // Only bit 0 is forced on here. With a stored changed of 4, 4 | 1 = 5 goes into
                // updateChangedFlags, and an odd value such as 5 stays 5.
                GameMediaCarouselKt.GameMediaCarousel(this.$title, this.$subtitle, this.$items, this.onItemClick, this.itemContent, this.onSelect, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default); return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) changedValue).intValue();
                GameMediaCarouselKt.GameMediaCarousel(this.$title, this.$subtitle, this.$items, this.onItemClick, this.itemContent, this.onSelect, this.$modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default); return Unit.INSTANCE;
        }
    }
}
