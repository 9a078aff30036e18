/*
 * Binds a view model and game info into a no-argument action that calls an open...Selection
 * function in GameWidgetKt or VirtualGameWidgetKt.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.IGameInfo;

import kotlin.jvm.functions.Function0;

public final class GameInfoAction implements Function0 {
    public final int kind;
    public final GameServiceSelectionViewModel viewModel;
    public final IGameInfo gameInfo;

    /**
     * The event parameter becomes kind: 0 calls GameWidgetKt.openServerSelection, 1 calls
     * VirtualGameWidgetKt.openServerSelection, and any other value, such as 2, calls
     * VirtualGameWidgetKt.openAssistantSelection.
     */
    public GameInfoAction(GameServiceSelectionViewModel viewModel, IGameInfo gameInfo, int event) {
        this.kind = event;
        this.viewModel = viewModel;
        this.gameInfo = gameInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GameWidgetKt.openServerSelection(this.viewModel, this.gameInfo);
            case 1:
                return VirtualGameWidgetKt.openServerSelection(this.viewModel, this.gameInfo);
            default:
                return VirtualGameWidgetKt.openAssistantSelection(this.viewModel, this.gameInfo);
        }
    }
}
