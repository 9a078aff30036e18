package com.ld.acc.mine.ui.about;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.setting.SettingScreenKt;
import com.ld.acc.space.ui.boost.components.AcceleratingContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of three composables. Kind 0 draws the About function link item, kind 1 the
 * setting update item, and any other kind the accelerating top bar.
 */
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

    public InfoCardComposable(String str, String str2, Function0 function0, boolean z, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.title = str;
        this.subtitle = str2;
        this.onClick = function0;
        this.flag = z;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                AboutScreenKt.FunctionLinkItem(this.title, this.subtitle, this.onClick, this.flag, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            case 1:
                SettingScreenKt.SettingClickableItem(this.title, this.subtitle, this.onClick, this.flag, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            default:
                AcceleratingContentKt.AcceleratingTopBar(this.title, this.flag, this.subtitle, this.onClick, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always sets kind 2, the accelerating top bar. Its parameter order differs
     * from the other constructor because flag comes before subtitle, so moving a call between the
     * constructors needs its arguments reordered.
     */
    public InfoCardComposable(String str, boolean z, String str2, Function0 function0, Modifier modifier, int i, int i2) {
        this.kind = 2;
        this.title = str;
        this.flag = z;
        this.subtitle = str2;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }
}
