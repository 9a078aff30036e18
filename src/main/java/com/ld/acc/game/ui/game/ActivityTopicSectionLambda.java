/*
 * Wraps a Composer callback for an activity topic section. It captures the module, the header and
 * content slots, the modifier, the list state and two change masks. On invoke it forwards all of
 * them, with the supplied composer and int, to a content function or a layout function chosen by
 * classId.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.ActivityTopicModule;

import kotlin.jvm.functions.Function2;

public final class ActivityTopicSectionLambda implements Function2 {
    /**
     * $changed and $changed1 are passed through untouched to whichever function runs.
     */
    public final int $changed;
    public final int $changed1;
    public final Function2 $content;
    public final Function2 $header;
    public final Modifier $modifier;
    public final LazyListState $state;
    public final ActivityTopicModule $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public ActivityTopicSectionLambda(ActivityTopicModule module, Function2 header, Function2 content, Modifier modifier, LazyListState state, int changed, int changed1, int classId) {
        this.classId = classId;
        this.$module = module;
        this.$header = header;
        this.$content = content;
        this.$modifier = modifier;
        this.$state = state;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer; a null p2 fails on unboxing before
        // either branch is reached.
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        switch (this.classId) {
            // classId 0 goes to the content function; every other value goes to the layout
            // function with identical arguments.
            case 0:
                int changed1 = this.$changed1;
                return GameRecommScreenKt.activityTopicSectionContent(this.$module, this.$header, this.$content, this.$modifier, this.$state, this.$changed, changed1, composer, intValue);
            default:
                return GameRecommScreenKt.activityTopicSectionLayout(this.$module, this.$header, this.$content, this.$modifier, this.$state, this.$changed, this.$changed1, composer, intValue);
        }
    }
}
