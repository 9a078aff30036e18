/*
 * Pairs a Compose State with an AboutViewModel. When invoked, it passes both to
 * AboutScreenKt.handleSuccessMessage for kind 0, or to AboutScreenKt.handleErrorMessage for any
 * other kind.
 */
package com.ld.acc.mine.ui.about;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class AboutStateSupplier implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;
    public final State uiState;
    public final AboutViewModel viewModel;

    /**
     * Any kind except 0 selects the error handler, so kind 1 and kind 7 behave alike.
     */
    public AboutStateSupplier(State state, AboutViewModel aboutViewModel, int i) {
        this.kind = i;
        this.uiState = state;
        this.viewModel = aboutViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AboutScreenKt.handleSuccessMessage(this.uiState, this.viewModel);
            default:
                return AboutScreenKt.handleErrorMessage(this.uiState, this.viewModel);
        }
    }
}
