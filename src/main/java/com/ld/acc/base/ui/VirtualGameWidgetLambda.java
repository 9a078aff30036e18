/*
 * A no-argument callback that launches or imports a virtual game through VirtualGameWidgetKt,
 * passing a captured view model, Context and game info.
 */
package com.ld.acc.base.ui;

import android.content.Context;

import com.ld.acc.core.data.module.IGameInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda body; kind selects which virtual game action runs.
public final class VirtualGameWidgetLambda implements Function0 {
    public final int kind;
    public final GameServiceSelectionViewModel viewModel;
    public final Context context;
    public final IGameInfo gameInfo;
    /**
     * Holds a Boolean for kind 0 and a Function1 for any other kind; a value of the wrong type
     * fails the cast in invoke.
     */
    public final Object argument;

    /**
     * Kind comes last, after the argument whose type it decides.
     */
    public VirtualGameWidgetLambda(GameServiceSelectionViewModel viewModel, Context context, IGameInfo iGameInfo, Object obj, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.context = context;
        this.gameInfo = iGameInfo;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                IGameInfo game = this.gameInfo;
                Boolean bool = (Boolean) this.argument;
                // Kind 0 forwards the Boolean unchanged to launchVirtualGame as its last argument.
                return VirtualGameWidgetKt.launchVirtualGame(this.viewModel, this.context, game, bool);
            default:
                IGameInfo game2 = this.gameInfo;
                Function1 function1 = (Function1) this.argument;
                return VirtualGameWidgetKt.importVirtualGame(this.viewModel, this.context, game2, function1);
        }
    }
}
