/*
 * Routes a scroll-position argument for a Category1Plus5Module to one of two handlers by classId,
 * passing along the captured click callback and module.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.Category1Plus5Module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Category1Plus5Lambda implements Function1 {
    public final Function2 $onItemClick;
    public final Category1Plus5Module $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public Category1Plus5Lambda(Function2 onItemClick, Category1Plus5Module module, int classId) {
        this.classId = classId;
        this.$onItemClick = onItemClick;
        this.$module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        int id = this.classId;
        // The cast runs before the switch, so every classId requires a HorizontalScrollPosition
        // and a wrong type fails no matter which branch would run.
        HorizontalScrollPosition it = (HorizontalScrollPosition) p1;
        switch (id) {
            case 0:
                return GameRecommScreenKt$GameRecommContent$5.onCategory1Plus5ScrollPosition(this.$onItemClick, this.$module, it);
            // Any id other than 0, including negatives, reaches the scroll-change handler.
            default:
                return GameRecommScreenKt$GameRecommContent$5.onCategory1Plus5ScrollPositionChanged(this.$onItemClick, this.$module, it);
        }
    }
}
