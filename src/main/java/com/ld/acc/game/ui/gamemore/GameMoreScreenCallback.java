/*
 * Bundles a Compose State and a GameMoreViewModel into a Kotlin Function0 that shows a toast
 * through a GameMoreScreenKt helper when invoked.
 */
package com.ld.acc.game.ui.gamemore;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class GameMoreScreenCallback
implements Function0 {
    public final int kind;
    public final State state;
    public final GameMoreViewModel viewModel;

    public GameMoreScreenCallback(State state, GameMoreViewModel gameMoreViewModel, int kind) {
        this.kind = kind;
        this.state = state;
        this.viewModel = gameMoreViewModel;
    }

    public final Object invoke() {
        // kind selects which lambda body runs
        switch (this.kind) {
            default: {
                return GameMoreScreenKt.showSuccessToast(this.state, this.viewModel);
            }
            // Only kind 0 reaches showErrorToast below; every other value, such as 1, takes the
            // default branch and calls showSuccessToast with the same state and view model.
            case 0: 
        }
        return GameMoreScreenKt.showErrorToast(this.state, this.viewModel);
    }
}
