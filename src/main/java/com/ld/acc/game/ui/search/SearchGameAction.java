/*
 * Turns a click on a game into one of two search-screen handlers. It passes along the query, view
 * model and state that were captured when the action was built.
 */
package com.ld.acc.game.ui.search;

import androidx.compose.runtime.State;

import com.ld.acc.core.data.module.Game;

import kotlin.jvm.functions.Function1;

public final class SearchGameAction implements Function1 {
    /**
     * Picks the handler in invoke: 0 goes to the hot-search click handler, and every other value
     * goes to the realtime click handler.
     */
    public final int caseIndex;
    public final String query;
    public final SearchViewModel viewModel;
    public final State state;

    public SearchGameAction(String str, SearchViewModel searchViewModel, State state, int i) {
        this.caseIndex = i;
        this.query = str;
        this.viewModel = searchViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        // The single argument must be a Game, or the cast throws ClassCastException.
        Game game = (Game) obj;
        switch (i) {
            case 0:
                return SearchScreenKt$SearchScreen$4.onHotSearchGameClick(this.query, this.viewModel, this.state, game);
            default:
                return SearchScreenKt$SearchScreen$4.onRealtimeGameClick(this.query, this.viewModel, this.state, game);
        }
    }
}
