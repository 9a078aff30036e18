/*
 * Recomposes a server list item from captured arguments. Kind 0 renders it through the game
 * service bottom sheet and any other kind through the server selector bottom sheet. Both receive
 * the same server, selection flag, click callback, modifier and two int masks, followed by the
 * Composer and Integer handed to invoke.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.space.ui.boost.components.ServerSelectorBottomSheetKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition entry for server item composables; kind selects the target.
public final class GameServerComposable implements Function2 {
    public final int kind;
    public final GameServer server;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int defaultMask;

    /**
     * Parameter order differs from field order: i is the changed mask, i2 the default mask and the
     * trailing i3 the kind.
     */
    public GameServerComposable(GameServer gameServer, boolean z, Function0 function0, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.server = gameServer;
        this.selected = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The Integer is unboxed before the call, so it must be non-null.
                int intValue = ((Integer) obj2).intValue();
                GameServer server = this.server;
                boolean z = this.selected;
                Function0 function0 = this.onClick;
                Modifier modifier = this.modifier;
                int i = this.changed;
                int i2 = this.defaultMask;
                // The branches differ only in the target function; a new kind needs its own case
                // above the default, since every value other than 0 reaches the selector sheet.
                return GameServiceBottomSheetKt.recomposeServerItem(server, z, function0, modifier, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                GameServer server2 = this.server;
                boolean z2 = this.selected;
                Function0 function02 = this.onClick;
                Modifier modifier2 = this.modifier;
                int i3 = this.changed;
                int i4 = this.defaultMask;
                return ServerSelectorBottomSheetKt.recomposeServerItem(server2, z2, function02, modifier2, i3, i4, composer2, intValue2);
        }
    }
}
