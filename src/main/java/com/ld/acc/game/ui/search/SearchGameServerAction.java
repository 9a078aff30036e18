/*
 * Forwards a chosen game, server and string to one of two acceleration handlers on the search
 * screen. Both branches pass the captured view model first.
 */
package com.ld.acc.game.ui.search;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.data.module.GameServer;

import kotlin.jvm.functions.Function3;

public final class SearchGameServerAction implements Function3 {
    /**
     * 0 starts acceleration for a hot-search game, and every other value, including negatives,
     * takes the realtime path.
     */
    public final int caseIndex;
    public final SearchViewModel viewModel;

    public SearchGameServerAction(SearchViewModel searchViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.caseIndex;
        // Argument order is fixed as game, then server, then string, and a wrongly typed argument
        // throws ClassCastException in these casts.
        Game game = (Game) obj;
        GameServer gameServer = (GameServer) obj2;
        String str = (String) obj3;
        switch (i) {
            case 0:
                return SearchScreenKt$SearchScreen$4.accelerateHotSearchGame(this.viewModel, game, gameServer, str);
            default:
                return SearchScreenKt$SearchScreen$4.accelerateRealtimeGame(this.viewModel, game, gameServer, str);
        }
    }
}
