/*
 * Stores one set of switch-style arguments and replays them, together with a Composer and an
 * Integer, into either the launch warning dialog or the boost screen's switch row. Both targets
 * are called with the same parameters in the same order, so one field layout serves both. Selector
 * 0 picks the dialog and every other value picks the row.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.space.ui.boost.BoostScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LaunchWarningDialogContent implements Function2 {
    public final int changedBits;
    public final int defaultBits;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function1 onChange;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int selector;

    /**
     * selector is the last parameter but the first assignment. Because changedBits, defaultBits
     * and selector are all ints, callers must keep the positions exact, or the composable receives
     * wrong flag values with no compile error.
     */
    public LaunchWarningDialogContent(boolean enabled, Function1 onChange, Function0 onConfirm, Function0 onDismiss, Modifier modifier, int changedBits, int defaultBits, int selector) {
        this.selector = selector;
        this.enabled = enabled;
        this.onChange = onChange;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                return LaunchWarningDialogKt.recomposeLaunchWarningDialog(this.enabled, this.onChange, this.onConfirm, this.onDismiss, this.modifier, this.changedBits, this.defaultBits, (Composer) obj, (Integer) obj2);
            default:
                return BoostScreenKt.recomposeBoostSwitchRow(this.enabled, this.onChange, this.onConfirm, this.onDismiss, this.modifier, this.changedBits, this.defaultBits, (Composer) obj, (Integer) obj2);
        }
    }
}
