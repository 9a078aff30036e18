/*
 * Wraps one of three no-argument GameMoreViewModel actions as a Kotlin Function0, chosen once by
 * kind and run on each invoke.
 */
package com.ld.acc.game.ui.gamemore;

import kotlin.jvm.functions.Function0;

public final class GameMoreScreenAction
implements Function0 {
    public final int kind;
    public final GameMoreViewModel viewModel;

    public GameMoreScreenAction(GameMoreViewModel gameMoreViewModel, int kind) {
        this.kind = kind;
        this.viewModel = gameMoreViewModel;
    }

    public final Object invoke() {
        // kind 0 falls out of the switch to navigateBack4, 1 calls retryLoad, and any other value,
        // such as 2, calls refreshList, each with the stored view model.
        switch (this.kind) {
            default: {
                return GameMoreScreenKt$GameMoreScreen$4$2.refreshList(this.viewModel);
            }
            case 1: {
                return GameMoreScreenKt$GameMoreScreen$4$2.retryLoad(this.viewModel);
            }
            case 0: 
        }
        return GameMoreScreenKt$GameMoreScreen$4$1.navigateBack4(this.viewModel);
    }
}
