/*
 * Holds the arguments of one of three row composables and replays the call as a Function2 taking a
 * Composer. Kind 0 calls AboutScreenKt.FunctionLinkItem and kind 1 calls
 * SettingScreenKt.SettingClickableItem. Any other kind calls
 * AcceleratingContentKt.AcceleratingTopBar, which expects the boolean in second place. The
 * seven-argument constructor serves that case and fixes kind at 2.
 */
package com.ld.acc.mine.ui.about;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.setting.SettingScreenKt;
import com.ld.acc.space.ui.boost.components.AcceleratingContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InfoCardComposable implements Function2 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final boolean flag;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public InfoCardComposable(String title, String subtitle, Function0 onClick, boolean flag, Modifier modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flag = flag;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Each call ORs bit 1 into the stored changed flags and passes the result through
                // updateChangedFlags; for example, stored flags of 6 become 7 before processing.
                // Every branch returns Unit.INSTANCE.
                AboutScreenKt.FunctionLinkItem(this.title, this.subtitle, this.onClick, this.flag, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            case 1:
                SettingScreenKt.SettingClickableItem(this.title, this.subtitle, this.onClick, this.flag, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            default:
                AcceleratingContentKt.AcceleratingTopBar(this.title, this.flag, this.subtitle, this.onClick, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
        }
    }

    /**
     * Serves the top-bar case. Its parameter order of title, flag, subtitle, onClick matches
     * AcceleratingTopBar, and kind is set to 2 so invoke() reaches the default branch.
     */
    public InfoCardComposable(String title, boolean flag, String subtitle, Function0 onClick, Modifier modifier, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.title = title;
        this.flag = flag;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
