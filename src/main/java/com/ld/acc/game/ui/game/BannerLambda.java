/*
 * Routes one-argument callbacks for a BannerModule to a scroll-position, scroll-change or
 * item-click handler picked by classId, each receiving the captured click callback and module.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.BannerItem;
import com.ld.acc.core.data.module.BannerModule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerLambda implements Function1 {
    public final Function2 $onItemClick;
    public final BannerModule $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public BannerLambda(Function2 onItemClick, BannerModule module, int classId) {
        this.classId = classId;
        this.$onItemClick = onItemClick;
        this.$module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Ids 0 and 1 cast the argument to HorizontalScrollPosition; every other id treats it as a
        // BannerItem, so passing the wrong kind throws ClassCastException.
        switch (this.classId) {
            case 0:
                HorizontalScrollPosition position = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onBannerScrollPosition(this.$onItemClick, this.$module, position);
            case 1:
                HorizontalScrollPosition newPosition = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onBannerScrollPositionChanged(this.$onItemClick, this.$module, newPosition);
            default:
                return GameRecommScreenKt.onBannerItemClick(this.$onItemClick, this.$module, (BannerItem) p1);
        }
    }
}
