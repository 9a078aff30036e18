/*
 * Binds a Compose State and a MineGameViewModel so that a zero-argument callback can call one of
 * two MineGameScreenKt handlers with both. The branch set at construction picks the handler.
 */
package com.ld.acc.mine.ui.minegame;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class MineGameStateLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final MineGameViewModel viewModel;
    public final State composeState;

    @Override
    public final Object invoke() {
        // Branch 0 runs handleSuccessMessage and any other value runs handleErrorMessage; both get
        // the state before the view model.
        switch (branch) {
            case 0:
                return MineGameScreenKt.handleSuccessMessage(this.composeState, this.viewModel);
            default:
                return MineGameScreenKt.handleErrorMessage(this.composeState, this.viewModel);
        }
    }

    public MineGameStateLambda(State state, MineGameViewModel mineGameViewModel, int branch) {
        this.branch = branch;
        this.composeState = state;
        this.viewModel = mineGameViewModel;
    }
}
