/*
 * Holds the arguments for a deferred call and replays them when invoked with a Composer and an
 * Integer. It forwards all six stored values plus those two to ContextMenuAreaKt.d when kind is 0,
 * and to ContextMenuAreaKt.b for any other kind.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuAreaLambda2 implements Function2 {
    public final int kind;
    public final ContextMenuState state;
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final Function1 callback;
    public final int changedBits;
    public final int defaultBits;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only kind 0 is matched explicitly, so any other value given as the constructor's last
        // argument falls through to b. A null obj2 fails on unboxing before either call.
        switch (this.kind) {
            case 0:
                return ContextMenuAreaKt.d(this.state, this.onDismiss, this.modifier, this.callback, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ContextMenuAreaKt.b(this.state, this.onDismiss, this.modifier, this.callback, this.changedBits, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public ContextMenuAreaLambda2(ContextMenuState contextMenuState, Function0 function0, Modifier modifier, Function1 function1, int i, int i2, int i3) {
        this.kind = i3;
        this.state = contextMenuState;
        this.onDismiss = function0;
        this.modifier = modifier;
        this.callback = function1;
        this.changedBits = i;
        this.defaultBits = i2;
    }
}
