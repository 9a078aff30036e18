/*
 * Bundles a State and a GameGuideViewModel and, on invoke, passes both to one of two
 * GameGuideScreenKt functions, returning its result. $r8$classId 0 calls GameGuideScreen$lambda$5.
 * Every other value, not only 1, falls through to GameGuideScreen$lambda$3.
 */
package com.ld.acc.game.ui.gameguide;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class GameGuideStateLambda implements Function0 {
    // selects which screen callback is invoked
    public final int $r8$classId;
    public final State $successMessage$delegate;
    public final GameGuideViewModel $viewModel;

    public GameGuideStateLambda(State state, GameGuideViewModel gameGuideViewModel, int classId) {
        this.$r8$classId = classId;
        this.$successMessage$delegate = state;
        this.$viewModel = gameGuideViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return GameGuideScreenKt.GameGuideScreen$lambda$5(this.$successMessage$delegate, this.$viewModel);
            default:
                return GameGuideScreenKt.GameGuideScreen$lambda$3(this.$successMessage$delegate, this.$viewModel);
        }
    }
}
