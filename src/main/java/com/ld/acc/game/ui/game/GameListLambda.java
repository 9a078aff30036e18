/*
 * Routes one-argument callbacks for a GameListModule to a scroll-position, scroll-change or
 * item-click handler by classId, each receiving the captured click callback and module.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.GameListModule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameListLambda implements Function1 {
    public final Function2 $onItemClick;
    public final GameListModule $module;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public GameListLambda(Function2 onItemClick, GameListModule module, int classId) {
        this.classId = classId;
        this.$onItemClick = onItemClick;
        this.$module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.classId) {
            case 0:
                HorizontalScrollPosition position = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onGameListScrollPosition(this.$onItemClick, this.$module, position);
            case 1:
                HorizontalScrollPosition newPosition = (HorizontalScrollPosition) p1;
                return GameRecommScreenKt$GameRecommContent$5.onGameListScrollPositionChanged(this.$onItemClick, this.$module, newPosition);
            default:
                // Unlike the other branches, the click branch passes p1 uncast, so this lambda
                // imposes no type on it and leaves any check to the handler.
                return GameRecommScreenKt$GameRecommContent$5.onGameListItemClick(this.$onItemClick, this.$module, p1);
        }
    }
}
