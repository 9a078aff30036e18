/*
 * A no-argument callback that passes a captured selection handler and assistant to one of three
 * onAssistantSelected functions, chosen by kind, and returns that function's result.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AssistantAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final GameAssistant assistant;

    public AssistantAction(Function1 function1, GameAssistant gameAssistant, int i) {
        this.kind = i;
        this.onSelect = function1;
        this.assistant = gameAssistant;
    }

    @Override
    public final Object invoke() {
        // Kind 0 targets the game widget and 1 the virtual game widget; any other value, such as 2
        // or -1, falls to the game detail screen.
        switch (this.kind) {
            case 0:
                return GameWidgetKt.onAssistantSelected(this.onSelect, this.assistant);
            case 1:
                return VirtualGameWidgetKt.onAssistantSelected(this.onSelect, this.assistant);
            default:
                return GameDetailScreenKt.onAssistantSelected(this.onSelect, this.assistant);
        }
    }
}
