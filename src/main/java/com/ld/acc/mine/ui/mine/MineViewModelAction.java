/*
 * Captures a MineViewModel and one argument so that a MineViewModel handler can run later with no
 * arguments. The constructor that is used decides both actionId and the type of the argument.
 */
package com.ld.acc.mine.ui.mine;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of the MineViewModel callbacks, chosen by actionId. */
public final class MineViewModelAction implements Function0 {
    public final int actionId;
    public final MineViewModel viewModel;
    public final Object argument;

    /**
     * Sets actionId 1, so invoke takes the default branch and passes the order entry first and
     * then the view model.
     */
    public MineViewModelAction(MineOrderEntry orderEntry, MineViewModel viewModel) {
        this.actionId = 1;
        this.argument = orderEntry;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return MineViewModel.handleInput(this.viewModel, (String) this.argument);
            default:
                return MineViewModel.handleOrderEntry((MineOrderEntry) this.argument, this.viewModel);
        }
    }

    /**
     * Sets actionId 0, so invoke casts the stored text back to String and passes the view model
     * first.
     */
    public MineViewModelAction(MineViewModel viewModel, String text) {
        this.actionId = 0;
        this.viewModel = viewModel;
        this.argument = text;
    }
}
