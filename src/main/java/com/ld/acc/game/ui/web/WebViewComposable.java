/*
 * Restarts one of two WebViewBottomSheet composables, the web screen's or the VIP screen's,
 * reusing the WebViewControl, action, modifier and flag values captured at construction. invoke
 * takes a Composer and a boxed Integer, unboxes the Integer, and returns Unit.INSTANCE after the
 * call. Fields are declared in a different order from the constructor, and it is the constructor's
 * order that is passed on.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.widget.WebViewControl;
import com.ld.acc.mine.ui.vip.VipScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WebViewComposable implements Function2 {
    public final int changed;
    public final Function0 action;
    public final Modifier modifier;
    public final WebViewControl control;
    // Selects which screen's composable invoke() restarts
    public final int composableId;
    public final int defaults;

    public WebViewComposable(WebViewControl control, Function0 action, Modifier modifier, int changed, int defaults, int composableId) {
        this.composableId = composableId;
        this.control = control;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.composableId) {
            case 0:
                Composer composer = (Composer) composerValue;
                int intValue = ((Integer) changedValue).intValue();
                // The lowest bit is set before updateChangedFlags, so a stored changed of 0 goes
                // in as 1 and 8 as 9; defaults is passed as captured.
                WebScreenKt.WebViewBottomSheet(this.control, this.action, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) changedValue).intValue();
                // Every id except 0 reaches the VIP version, so an unexpected id still renders
                // that sheet.
                VipScreenKt.WebViewBottomSheet(this.control, this.action, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
        }
    }
}
