/*
 * Wraps a TutorialListViewModel as a no-argument function whose invoke() runs one of three screen
 * callbacks, picked by the int fixed at construction, and returns that callback's result.
 */
package com.ld.acc.game.ui.tutoriallist;

import kotlin.jvm.functions.Function0;

public final class TutorialListScreenAction implements Function0 {
    // Selects which screen action invoke() runs
    public final int actionId;
    public final TutorialListViewModel viewModel;

    public TutorialListScreenAction(TutorialListViewModel tutorialListViewModel, int i) {
        this.actionId = i;
        this.viewModel = tutorialListViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 runs handleAction and 1 runs refreshAction; any other value, such as 2 or -1, falls
        // to retry, so ids are never range-checked.
        switch (this.actionId) {
            case 0:
                return TutorialListScreenKt$TutorialListScreen$2.handleAction(this.viewModel);
            case 1:
                return TutorialListScreenKt$TutorialListScreen$3.refreshAction(this.viewModel);
            default:
                return TutorialListScreenKt$TutorialListScreen$3.retry(this.viewModel);
        }
    }
}
