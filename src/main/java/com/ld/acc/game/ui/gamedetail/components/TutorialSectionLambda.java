/*
 * Stores a title, an item list, two callbacks, a modifier and two flag words. On invoke it hands
 * them all back to TutorialSectionKt.TutorialSection together with the Composer it receives. The
 * flags passed on come from the stored fields, not from the Integer argument, so each call depends
 * only on the captured values and that Composer.
 */
package com.ld.acc.game.ui.gamedetail.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for the tutorial section composables. classId is taken as given from the
 * constructor and chooses the target.
 */
public final class TutorialSectionLambda implements Function2 {
    /**
     * Both flag words are captured once. Every invoke rebuilds its changed value from $$changed,
     * so repeated invokes pass identical flags.
     */
    public final int $$changed;
    public final int $$default;
    public final List $items;
    public final Function0 onAction;
    public final Function1 onItemClick;
    public final Modifier $modifier;
    public final String $title;
    // selects which tutorial section composable is restarted
    public final int classId;

    /**
     * Both class ids restart TutorialSection with the captured arguments.
     */
    public TutorialSectionLambda(String title, List items, Function1 onItemClick, Function0 onAction, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.$title = title;
        this.$items = items;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerValue;
                int intValue = ((Integer) changedValue).intValue();
                // $$changed | 1 sets the lowest bit before updateChangedFlags: a stored 0 becomes
                // 1 and a stored 6 becomes 7. $$default is passed with no change, and invoke
                // always returns Unit.INSTANCE.
                TutorialSectionKt.TutorialSection(this.$title, this.$items, this.onItemClick, this.onAction, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) changedValue).intValue();
                TutorialSectionKt.TutorialSection(this.$title, this.$items, this.onItemClick, this.onAction, this.$modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
