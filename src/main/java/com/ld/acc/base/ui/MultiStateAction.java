/*
 * A no-argument callback over three captured objects whose roles depend on kind. Depending on
 * kind, it confirms a virtual app import, confirms the launch warning dialog, handles a game info
 * click, or chooses an ApkState action. It returns the called function's result.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.MutableState;

import com.ld.acc.core.data.module.IGameInfo;
import com.ld.ldownload.ApkState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared no-argument lambda over three captured values; kind decides how they are read.
public final class MultiStateAction implements Function0 {
    public final int kind;
    public final Object source;
    public final Object target;
    public final Object extra;

    /**
     * Kind 1: the view model goes to source, the game info to target and the dialog's checked
     * state to extra.
     */
    public MultiStateAction(GameServiceSelectionViewModel viewModel, IGameInfo iGameInfo, MutableState mutableState) {
        this.kind = 1;
        this.source = viewModel;
        this.target = iGameInfo;
        this.extra = mutableState;
    }

    /**
     * Kind 2: the handler is stored in extra and the GameWidgetState in source, the reverse of
     * what the parameter order suggests.
     */
    public MultiStateAction(Function1 function1, IGameInfo iGameInfo, GameWidgetState gameWidgetState) {
        this.kind = 2;
        this.extra = function1;
        this.target = iGameInfo;
        this.source = gameWidgetState;
    }

    @Override
    public final Object invoke() {
        IGameInfo iGameInfo;
        switch (this.kind) {
            case 0:
                iGameInfo = (IGameInfo) this.target;
                Boolean isGlobal = (Boolean) this.extra;
                return GameServiceSelectionViewModel$importVirtualApp$1.onImportConfirmed(isGlobal, (GameServiceSelectionViewModel) this.source, iGameInfo);
            case 1:
                iGameInfo = (IGameInfo) this.target;
                MutableState checked = (MutableState) this.extra;
                return GameServiceSelectionViewModel$showLaunchWarningDialog$1.onConfirm((GameServiceSelectionViewModel) this.source, iGameInfo, checked);
            case 2:
                GameWidgetState state = (GameWidgetState) this.source;
                Function1 function1 = (Function1) this.extra;
                iGameInfo = (IGameInfo) this.target;
                return GameWidgetKt.onGameInfoClick(function1, iGameInfo, state);
            default:
                ApkState state2 = (ApkState) this.extra;
                Function0 function0 = (Function0) this.source;
                Function0 function02 = (Function0) this.target;
                return GameWidgetKt.chooseApkStateAction(state2, function0, function02);
        }
    }

    /**
     * General form: obj goes to extra, obj2 to source and obj3 to target. Kind 0 expects a
     * Boolean, the view model and the game info. Any kind other than 0, 1 or 2 expects an ApkState
     * and two Function0s.
     */
    public MultiStateAction(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.extra = obj;
        this.source = obj2;
        this.target = obj3;
    }
}
