/*
 * Wraps a view model, game info and label into a one-argument callback. Given a GameAssistant, it
 * forwards all four to the onAssistantSelected function of GameWidgetKt or VirtualGameWidgetKt,
 * according to kind.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.core.data.module.IGameInfo;

import kotlin.jvm.functions.Function1;

public final class AssistantCallback implements Function1 {
    /**
     * 0 routes to GameWidgetKt; every other value routes to VirtualGameWidgetKt.
     */
    public final int kind;
    public final GameServiceSelectionViewModel viewModel;
    public final IGameInfo gameInfo;
    public final String label;

    public AssistantCallback(GameServiceSelectionViewModel viewModel, IGameInfo gameInfo, String label, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.gameInfo = gameInfo;
        this.label = label;
    }

    @Override
    public final Object invoke(Object assistant) {
        int i = this.kind;
        GameAssistant gameAssistant = (GameAssistant) assistant;
        switch (i) {
            case 0:
                return GameWidgetKt.onAssistantSelected(this.viewModel, this.gameInfo, this.label, gameAssistant);
            default:
                return VirtualGameWidgetKt.onAssistantSelected(this.viewModel, this.gameInfo, this.label, gameAssistant);
        }
    }
}
