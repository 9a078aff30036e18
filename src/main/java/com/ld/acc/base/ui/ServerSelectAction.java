/*
 * Builds a one-argument callback that receives a GameServer and forwards it, with three stored
 * values, to the onServerSelected function of GameWidgetKt or VirtualGameWidgetKt. The stored
 * values are typed loosely and must hold different types depending on kind.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.MutableState;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.core.data.module.IGameInfo;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServerSelectAction implements Function1 {
    public final int kind;
    /**
     * Cast to Function1 when kind is 0 and to Function0 otherwise.
     */
    public final Function onSelect;
    /**
     * With kind 0 the viewModel field must hold a Function1 and gameInfo a MutableState; with any
     * other kind they must hold a GameServiceSelectionViewModel and an IGameInfo.
     */
    public final Object viewModel;
    public final Object gameInfo;

    public ServerSelectAction(Function onSelect, Object viewModel, Object gameInfo, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
        this.gameInfo = gameInfo;
    }

    @Override
    public final Object invoke(Object server) {
        switch (this.kind) {
            case 0:
                return GameWidgetKt.onServerSelected((Function1) onSelect, 
                                   (Function1) viewModel, 
                                   (MutableState) gameInfo, 
                                   (GameServer) server);
            default:
                return VirtualGameWidgetKt.onServerSelected((Function0) onSelect, 
                                    (GameServiceSelectionViewModel) viewModel, 
                                    (IGameInfo) gameInfo, 
                                    (GameServer) server);
        }
    }
}
