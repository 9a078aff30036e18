/*
 * Routes one-argument callbacks for a CategoryCollectionModule to four handlers by classId: two
 * item-click handlers in different scopes, a scroll-position handler and a scroll-change handler.
 * Each receives the captured click callback and module.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.CategoryCollectionItem;
import com.ld.acc.core.data.module.CategoryCollectionModule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryCollectionLambda implements Function1 {
    public final Function2 $onItemClick;
    public final CategoryCollectionModule $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public CategoryCollectionLambda(Function2 onItemClick, CategoryCollectionModule module, int classId) {
        this.classId = classId;
        this.$onItemClick = onItemClick;
        this.$module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Id 0 and any value outside 0 to 2 both take a CategoryCollectionItem but reach different
        // click handlers; ids 1 and 2 take a HorizontalScrollPosition. A mismatched argument
        // throws ClassCastException.
        switch (this.classId) {
            case 0:
                return GameRecommScreenKt$CategoryCollectionSection$2$3.onCollectionItemClick(this.$onItemClick, this.$module, (CategoryCollectionItem) p1);
            case 1:
                HorizontalScrollPosition position = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onCategoryCollectionScrollPosition(this.$onItemClick, this.$module, position);
            case 2:
                HorizontalScrollPosition newPosition = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onCategoryCollectionScrollPositionChanged(this.$onItemClick, this.$module, newPosition);
            default:
                return GameRecommScreenKt.onCategoryCollectionItemClick(this.$onItemClick, this.$module, (CategoryCollectionItem) p1);
        }
    }
}
