/*
 * Captures the history and game lists, the clear and game callbacks, and the game service
 * selection view model. A LazyListScope can then be filled later by
 * SearchScreenKt$SearchHistoryStage$1.populateHistoryList.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.foundation.lazy.LazyListScope;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchResultsListBuilder
implements Function1 {
    public final List historyList;
    public final List gameList;
    public final Function0 onClearHistory;
    public final Function1 onGameClick;
    public final GameServiceSelectionViewModel gameServiceSelectionViewModel;
    public final Function1 onGameAction;

    /**
     * gameList is the fourth argument here but the second in the call inside invoke. Both lists
     * share the List type, so a swap at the call site compiles and only sends the data to the
     * wrong section.
     */
    public SearchResultsListBuilder(List historyList, Function0 onClearHistory, Function1 onGameClick, List gameList, GameServiceSelectionViewModel gameServiceSelectionViewModel, Function1 onGameAction) {
        this.historyList = historyList;
        this.gameList = gameList;
        this.onClearHistory = onClearHistory;
        this.onGameClick = onGameClick;
        this.gameServiceSelectionViewModel = gameServiceSelectionViewModel;
        this.onGameAction = onGameAction;
    }

    /**
     * The argument must be the LazyListScope to populate. Every call forwards the same captured
     * references, so repeated invokes fill each scope from the same lists.
     */
    public final Object invoke(Object object) {
        return SearchScreenKt$SearchHistoryStage$1.populateHistoryList(this.historyList, this.gameList, this.onClearHistory, this.onGameClick, this.gameServiceSelectionViewModel, this.onGameAction, (LazyListScope)object);
    }
}
