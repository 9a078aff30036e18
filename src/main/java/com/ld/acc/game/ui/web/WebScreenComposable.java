/*
 * Restarts one of two BottomSheetButton composables, the web screen's or the VIP screen's, with
 * the action, content, modifier and flag values captured at construction. Compose calls invoke
 * with a Composer and a boxed Integer; the Integer is unboxed, but the stored changed value is
 * what reaches the call. Each branch returns Unit.INSTANCE.
 */
package com.ld.acc.game.ui.web;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.vip.VipScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WebScreenComposable implements Function2 {
    // Selects which screen's composable invoke() restarts
    public final int composableId;
    public final int changed;
    public final int defaults;
    public final Function0 action;
    public final Function2 content;
    public final Modifier modifier;

    public WebScreenComposable(Function0 action, Function2 content, Modifier modifier, int changed, int defaults, int composableId) {
        this.composableId = composableId;
        this.action = action;
        this.content = content;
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
                // changed | 1 sets the lowest bit before updateChangedFlags adjusts the mask; a
                // stored changed of 6 goes in as 7, while 7 stays 7. defaults is passed on as
                // captured.
                WebScreenKt.BottomSheetButton(this.action, this.content, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) changedValue).intValue();
                // Any composableId other than 0 lands here, so 1 and every unexpected id alike get
                // the VIP version.
                VipScreenKt.BottomSheetButton(this.action, this.content, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
        }
    }
}
