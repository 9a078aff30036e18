/*
 * Binds a GameViewModel to one of four no-argument actions chosen by kind and passes back the
 * target's return value. Kinds 0, 1 and 2 go to the three reload functions in
 * GameScreenRankKt$RankingPage$5$3, and any other kind goes to RankingPageEffect.
 */
package com.ld.acc.game.ui.game;

import kotlin.jvm.functions.Function0;

public final class GameViewModelAction implements Function0 {
    public final GameViewModel viewModel;
    public final int kind;

    public GameViewModelAction(GameViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return GameScreenRankKt$RankingPage$5$3.forceReloadRankingData(viewModel);
            case 1: return GameScreenRankKt$RankingPage$5$3.reloadRankingData(viewModel);
            case 2: return GameScreenRankKt$RankingPage$5$3.reloadRankingDataFromRefresh(viewModel);
            default: return GameScreenRankKt.RankingPageEffect(viewModel);
        }
    }
}
