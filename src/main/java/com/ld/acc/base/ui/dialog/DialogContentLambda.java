/*
 * Captures the arguments of one of two content calls, the close-VPN dialog or the migration tips
 * dialog, and replays it as a Compose function of Composer and int. The constructor used sets the
 * index: the one taking the Modifier second gives 0, the one taking it third gives 1. Both targets
 * receive the fields in the same order.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.bindphone.QukebaMigrationTipsDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final int index;
    public final Function0 block;
    public final Modifier modifier;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaults;

    /**
     * Always sets index 0.
     */
    public DialogContentLambda(Function0 function0, Modifier modifier, Function0 function02, int i, int i2) {
        this.index = 0;
        this.block = function0;
        this.modifier = modifier;
        this.onDismiss = function02;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The two branches differ only in their target. The second invoke argument must be a boxed
        // Integer.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                return CloseAlwaysVPNDialogKt.updateCloseAlwaysVPNDialog(this.block, this.modifier, this.onDismiss, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            default:
                Composer composer2 = (Composer) obj;
                return QukebaMigrationTipsDialogKt.invokeContent(this.block, this.modifier, this.onDismiss, this.changed, this.defaults, composer2, ((Integer) obj2).intValue());
        }
    }

    /**
     * The two functions come first in this constructor. Because the Modifier's position decides
     * which overload Java picks, swapping the argument order at a call site selects the other
     * branch, not just a different field order.
     */
    public DialogContentLambda(Function0 function0, Function0 function02, Modifier modifier, int i, int i2) {
        this.index = 1;
        this.block = function0;
        this.onDismiss = function02;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }
}
