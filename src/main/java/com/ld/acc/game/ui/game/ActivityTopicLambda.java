/*
 * Adapts one-argument callbacks for an ActivityTopicModule. Each invoke goes, by classId, to a
 * scroll-position handler, a scroll-change handler or an item-click handler. Every branch receives
 * the same captured click callback and module.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.ActivityTopicItem;
import com.ld.acc.core.data.module.ActivityTopicModule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityTopicLambda implements Function1 {
    /**
     * Passed unchanged to whichever handler runs.
     */
    public final Function2 $onItemClick;
    public final ActivityTopicModule $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public ActivityTopicLambda(Function2 onItemClick, ActivityTopicModule module, int classId) {
        this.classId = classId;
        this.$onItemClick = onItemClick;
        this.$module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Ids 0 and 1 cast the argument to HorizontalScrollPosition. Any other id, negatives
        // included, falls to the default branch and casts it to ActivityTopicItem, so an argument
        // of the wrong kind throws ClassCastException.
        switch (this.classId) {
            case 0:
                HorizontalScrollPosition position = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onActivityTopicScrollPosition(this.$onItemClick, this.$module, position);
            case 1:
                HorizontalScrollPosition newPosition = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onActivityTopicScrollPositionChanged(this.$onItemClick, this.$module, newPosition);
            default:
                return GameRecommScreenKt.onActivityTopicItemClick(this.$onItemClick, this.$module, (ActivityTopicItem) p1);
        }
    }
}
