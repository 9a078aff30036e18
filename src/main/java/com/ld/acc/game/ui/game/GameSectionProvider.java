/*
 * Pairs a callback or list with the object it acts on and, when invoked with no arguments, passes
 * both to one of five targets chosen by kind. Kinds 0, 1 and 3 hand a Function2 or Function1 and a
 * category module or item to click handlers in GameRecommScreenKt. Kind 2 hands a Function1 and a
 * LazyListState to reportHorizontalScrollPosition. Any other kind passes a List and a PagerState
 * to computePageFraction.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;

import com.ld.acc.core.data.module.Category1Plus5Module;
import com.ld.acc.core.data.module.CategoryCollectionItem;
import com.ld.acc.core.data.module.CategoryCollectionModule;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameSectionProvider implements Function0 {
    public final Object action;
    public final Object host;
    public final int kind;

    /**
     * Both fields are untyped, so the caller must give action and host the types that the chosen
     * kind casts them to.
     */
    public GameSectionProvider(Object action, Object host, int kind) {
        this.kind = kind;
        this.action = action;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                CategoryCollectionModule host = (CategoryCollectionModule) this.host;
                return GameRecommScreenKt.onCategoryCollectionHeaderClick((Function2) action, host);
            }
            case 1: {
                Category1Plus5Module host = (Category1Plus5Module) this.host;
                return GameRecommScreenKt.onCategory1Plus5HeaderClick((Function2) action, host);
            }
            case 2: return GameRecommScreenKt.reportHorizontalScrollPosition((Function1) action, (LazyListState) this.host);
            case 3: {
                CategoryCollectionItem host = (CategoryCollectionItem) this.host;
                return GameRecommScreenKt.onCategoryCollectionBannerClick((Function1) action, host);
            }
            // Reached by kind 4 and by any other unlisted value.
            default: return GameScreenKt.computePageFraction((List) action, (PagerState) this.host);
        }
    }
}
